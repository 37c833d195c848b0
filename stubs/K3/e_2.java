// Stand-in for Media3's IMA ads loader, with the IMA SDK and the ad server behind it: no ad is fetched.
// Its input side runs an ad break on the player, or fails the ad fetch, as the ad server would.
package K3;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType;
import r3.A_2;

public class e_2 implements U3.a_2 {
  public final AdEvent.AdEventListener listener;
  public final boolean focusSkipButton;
  public ExoPlayer player;
  public Uri adTagUri;
  public PlayerView adView;
  public boolean released;

  e_2(b_2 builder) {
    listener = builder.listener;
    focusSkipButton = builder.focusSkipButton;
  }

  public static class b_2 {
    AdEvent.AdEventListener listener;
    boolean focusSkipButton;

    public b_2(Context context) {}

    public b_2 b(AdEvent.AdEventListener listener) {
      this.listener = listener;
      return this;
    }

    public b_2 c(boolean focusSkipButton) {
      this.focusSkipButton = focusSkipButton;
      return this;
    }

    public e_2 a() {
      return new e_2(this);
    }
  }

  /** Sets the player that plays the ads. */
  public void n(ExoPlayer player) {
    this.player = player;
  }

  /** Moves the focus to the skip button of an ad on screen; none is drawn here. */
  public void h() {}

  /** Release. */
  public void l() {
    released = true;
  }

  @Override
  public void start(A_2.b_2 ads, PlayerView adView) {
    this.adTagUri = ads.adTagUri;
    this.adView = adView;
  }

  // Input side: the ad server.

  /** Runs an ad break of one ad lasting adDurationMs, which the user may click or skip. */
  public void runAdBreak(long adDurationMs, boolean clicked, boolean skipped) {
    send(AdEventType.CONTENT_PAUSE_REQUESTED);
    player.startAd(adDurationMs);
    send(AdEventType.STARTED);
    if (clicked) send(AdEventType.CLICKED);
    if (skipped) send(AdEventType.SKIPPED);
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      player.endAd();
      send(AdEventType.CONTENT_RESUME_REQUESTED);
    }, skipped ? adDurationMs / 2 : adDurationMs);
  }

  /** The ad break cannot be fetched. */
  public void failAdFetch() {
    send(AdEventType.AD_BREAK_FETCH_ERROR);
  }

  private void send(AdEventType type) {
    if (!released) listener.onAdEvent(() -> type);
  }
}
