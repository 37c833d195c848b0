// Stand-in for Media3's ExoPlayer, a renderer: nothing is decoded or shown. It keeps a playback state and
// calls its listeners as a player does; its position advances with Android's clock while it plays and
// stops at the duration, where the end is reported (state 4). What its stream delivers (timeline,
// tracks, errors) and the ads it plays come in through the input side at the bottom.
package androidx.media3.exoplayer;

import T3.MediaSource;
import T3.t_2;
import Y3.i_2;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.util.ArrayList;
import java.util.List;
import r3.A_2;
import r3.L_2;
import r3.N_2;
import r3.TrackSelectionParameters;
import r3.X_2;
import r3.g0_2;

public class ExoPlayer implements N_2 {
  public static class Builder {
    private final Context context;
    private i_2 bandwidthMeter;
    private t_2 mediaSourceFactory;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder k(i_2 bandwidthMeter) {
      this.bandwidthMeter = bandwidthMeter;
      return this;
    }

    public Builder n(t_2 mediaSourceFactory) {
      this.mediaSourceFactory = mediaSourceFactory;
      return this;
    }

    public ExoPlayer j() {
      return new ExoPlayer(this);
    }
  }

  public final i_2 bandwidthMeter;
  private final t_2 mediaSourceFactory;
  private final List<N_2.d_2> listeners = new ArrayList<>();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable reachEnd = this::reachEnd;
  public MediaSource source;
  public boolean released;
  public float volume = 1f;
  public int videoScalingMode;
  private TrackSelectionParameters parameters = new TrackSelectionParameters();
  private X_2 timeline = new X_2(null);
  private g0_2 tracks = new g0_2();
  private int state = 1;
  private boolean playWhenReady;
  private boolean loaded;
  private long durationMs;
  private long positionMs;
  private long positionSince;
  private boolean ad;
  private long adDurationMs;
  private long contentPositionMs;

  ExoPlayer(Builder builder) {
    bandwidthMeter = builder.bandwidthMeter;
    mediaSourceFactory =
        builder.mediaSourceFactory != null ? builder.mediaSourceFactory : new t_2(builder.context);
  }

  /** Whether an ad is playing. */
  public boolean w() {
    return ad;
  }

  public long getCurrentPosition() {
    long position = positionMs + (isPlaying() ? SystemClock.uptimeMillis() - positionSince : 0);
    return getDuration() > 0 ? Math.min(position, getDuration()) : position;
  }

  public long getDuration() {
    return ad ? adDurationMs : durationMs;
  }

  public boolean isPlaying() {
    return playWhenReady && state == 3;
  }

  public void pause() {
    Q(false);
  }

  /** Play. */
  public void o() {
    Q(true);
  }

  /** Play when ready. */
  public void Q(boolean play) {
    if (play == playWhenReady) return;
    boolean wasPlaying = settle();
    playWhenReady = play;
    for (N_2.d_2 l : new ArrayList<>(listeners)) l.t0(play, 1);
    changed(wasPlaying);
  }

  public void stop() {
    // Always 0 in this stub, unlike ExoPlayer, which returns the index of the current media item.
    boolean wasPlaying = settle();
    state = 1;
    changed(wasPlaying);
  }

  public void release() {
    stop();
    released = true;
    listeners.clear();
  }

  /** Current tracks. */
  public g0_2 U() {
    return tracks;
  }

  /** Track selection parameters. */
  public TrackSelectionParameters d0() {
    return parameters;
  }

  /** Sets the track selection parameters and applies them to the current tracks. */
  public void J(TrackSelectionParameters parameters) {
    this.parameters = parameters;
    tracksChanged(tracks);
  }

  /** Seeks to positionMs; a loaded stream buffers there and is ready again. */
  public void t(long positionMs) {
    settle();
    this.positionMs = positionMs;
    if (state >= 3) {
      setState(2);
      setState(3);
    }
  }

  /** Prepare: from idle, loading starts (1) and the player buffers (2); a loaded stream is ready (3). */
  public void m() {
    if (state != 1) return;
    if (source != null) source.prepare();
    for (N_2.d_2 l : new ArrayList<>(listeners)) l.G(1);
    setState(2);
    if (loaded && !ad) setState(3);
  }

  /** Seeks to the default position, the start of the window. */
  public void D() {
    t(0);
  }

  /** Video scaling mode. */
  public void i(int mode) {
    videoScalingMode = mode;
  }

  /** Volume. */
  public void q(float volume) {
    this.volume = volume;
  }

  /** Sets the media source. */
  public void d(MediaSource source) {
    this.source = source;
  }

  /** Sets the media item, made a source by the builder's media source factory. */
  public void e(A_2 mediaItem) {
    d(mediaSourceFactory.f(mediaItem));
  }

  /** The selected video track's format, or null. */
  public r3.u_2 h() {
    for (g0_2.a_2 group : tracks.b()) {
      for (int i = 0; group.e() == 2 && i < group.a; i++) {
        if (group.i(i)) return group.d(i);
      }
    }
    return null;
  }

  /** Current timeline. */
  public X_2 b0() {
    return timeline;
  }

  /** Current window index. */
  public int E0() {
    return 0;
  }

  /** Current manifest. */
  public Object h0() {
    return timeline.t() > 0 ? timeline.r(0, new X_2.d_2()).d : null;
  }

  public void u0(N_2.d_2 listener) {
    listeners.add(listener);
  }

  public void A(N_2.d_2 listener) {
    listeners.remove(listener);
  }

  /** The application looper that the player runs on. */
  public Looper W0() {
    return Looper.getMainLooper();
  }

  private boolean settle() {
    boolean wasPlaying = isPlaying();
    positionMs = getCurrentPosition();
    positionSince = SystemClock.uptimeMillis();
    return wasPlaying;
  }

  private void setState(int newState) {
    boolean wasPlaying = settle();
    state = newState;
    for (N_2.d_2 l : new ArrayList<>(listeners)) l.G(newState);
    changed(wasPlaying);
  }

  private void changed(boolean wasPlaying) {
    handler.removeCallbacks(reachEnd);
    if (isPlaying() && !ad && loaded) {
      handler.postDelayed(reachEnd, Math.max(0, durationMs - getCurrentPosition()));
    }
    if (wasPlaying != isPlaying()) {
      for (N_2.d_2 l : new ArrayList<>(listeners)) l.v0(isPlaying());
    }
  }

  private void reachEnd() {
    settle();
    positionMs = durationMs;
    setState(4);
  }

  // Input side: what the stream and the ads deliver.

  /** The stream has loaded: one window of durationMs with its manifest, and its tracks; the player is ready. */
  public void streamLoaded(long durationMs, Object manifest, g0_2 tracks) {
    timelineChanged(durationMs, manifest);
    tracksChanged(tracks);
    loaded = true;
    if (state == 2 && !ad) setState(3);
  }

  /** The stream's window is now durationMs long, with this manifest (a live stream's update). */
  public void timelineChanged(long durationMs, Object manifest) {
    this.durationMs = durationMs;
    timeline = new X_2(manifest, durationMs);
    for (N_2.d_2 l : new ArrayList<>(listeners)) l.r0(timeline, 1);
  }

  /** The stream's tracks: the selection parameters are applied to them, and they are reported. */
  public void tracksChanged(g0_2 tracks) {
    this.tracks = tracks;
    for (g0_2.a_2 group : tracks.b()) {
      int type = group.e();
      String language =
          type == 1 ? parameters.preferredAudioLanguage
              : type == 3 ? parameters.preferredTextLanguage : null;
      if (parameters.disabledTrackTypes.contains(type)) {
        group.select(-1);
        continue;
      }
      for (int i = 0; language != null && i < group.a; i++) {
        if (language.equals(group.d(i).d)) group.select(i);
      }
    }
    for (N_2.d_2 l : new ArrayList<>(listeners)) l.V(tracks);
  }

  /** Playback fails with errorCode: the player stops (idle) and reports the error. */
  public void fail(int errorCode, String message) {
    stop();
    L_2 error = new L_2(message, errorCode);
    for (N_2.d_2 l : new ArrayList<>(listeners)) l.g0(error);
  }

  /** An ad of adDurationMs starts from its beginning; the player is ready to play it. */
  public void startAd(long adDurationMs) {
    boolean wasPlaying = settle();
    contentPositionMs = positionMs;
    ad = true;
    this.adDurationMs = adDurationMs;
    positionMs = 0;
    if (state == 2) setState(3);
    else changed(wasPlaying);
  }

  /** The ad is over: the player is back at the content, buffering until the stream has loaded. */
  public void endAd() {
    boolean wasPlaying = settle();
    ad = false;
    positionMs = contentPositionMs;
    if (!loaded && state == 3) setState(2);
    else changed(wasPlaying);
  }
}
