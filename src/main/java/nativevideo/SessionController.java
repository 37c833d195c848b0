package nativevideo;

import android.content.Context;
import androidx.media3.exoplayer.ExoPlayer;
import cast.CastHelper;

/** The host-side playback state that the view shares with the rest of the plug-in; the host hands it in. */
public class SessionController {
  /**
   * Fields are public. The host and tests read and write them directly, such as isInPip and
   * pipSession, so the setters are not the only writers.
   */
  public Context context;
  public ExoPlayer player;
  public Eg.c_2.b_2 eventSink;
  public CastHelper castHelper;
  public boolean isAdPlaying;
  public boolean isCasting;
  public boolean isLocal;
  public boolean pipEnabled;
  public boolean autoPlay;
  public boolean trackingEnabled;
  public boolean analyticsEnabled;
  public boolean isInPip;
  public L4.MediaSession pipSession;

  public void init(Context context) {
    this.context = context;
  }

  public void setAdPlaying(boolean adPlaying) {
    isAdPlaying = adPlaying;
  }

  public void setPlayer(ExoPlayer player) {
    this.player = player;
  }

  public void setEventSink(Eg.c_2.b_2 eventSink) {
    this.eventSink = eventSink;
  }

  /** Casting on or off also makes the CastHelper's session active or not, as resumePlayback reads it. */
  public void setCasting(boolean casting) {
    isCasting = casting;
    // With no castHelper yet, only isCasting changes. A later setCastHelper only stores the helper
    // and does not copy this flag across.
    if (castHelper != null) castHelper.setCastActive(casting);
  }

  public void setLocal(boolean local) {
    isLocal = local;
  }

  public void setPipEnabled(boolean enabled) {
    pipEnabled = enabled;
  }

  public void setAutoPlay(boolean autoPlay) {
    this.autoPlay = autoPlay;
  }

  /**
   * Only stores the helper; the helper's active state is left as it is.
   */
  public void setCastHelper(CastHelper castHelper) {
    this.castHelper = castHelper;
  }

  public void setTrackingEnabled(boolean enabled) {
    trackingEnabled = enabled;
  }

  public void setAnalyticsEnabled(boolean enabled) {
    analyticsEnabled = enabled;
  }
}
