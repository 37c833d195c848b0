// Stand-in for the Cast framework's RemoteMediaClient, with the receiver behind it: what it loads is kept;
// its input side sets the receiver's player state. The position advances with Android's clock while the
// receiver plays.
package com.google.android.gms.cast.framework.media;

import android.os.SystemClock;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaStatus;
import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
  public abstract static class Callback {
    public void onStatusUpdated() {}
  }

  private final List<Callback> callbacks = new ArrayList<>();
  public MediaLoadRequestData loaded;
  private MediaStatus status;
  private long positionMs;
  private long positionSince;

  public boolean isPlaying() {
    return status != null && status.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
  }

  public long getApproximateStreamPosition() {
    return positionMs + (isPlaying() ? SystemClock.uptimeMillis() - positionSince : 0);
  }

  public MediaStatus getMediaStatus() {
    return status;
  }

  public void registerCallback(Callback callback) {
    callbacks.add(callback);
  }

  /**
   * This returns nothing, while the Cast SDK's load returns a PendingResult.
   */
  public void load(MediaLoadRequestData request) {
    loaded = request;
    positionMs = request.currentTime;
    positionSince = SystemClock.uptimeMillis();
  }

  // Input side: the receiver.

  /** The receiver's player moves to playerState (a MediaStatus constant). */
  public void setPlayerState(int playerState) {
    setPlayerState(playerState, MediaStatus.IDLE_REASON_NONE);
  }

  /** The receiver's player moves to playerState, with idleReason when it goes idle. */
  public void setPlayerState(int playerState, int idleReason) {
    positionMs = getApproximateStreamPosition();
    positionSince = SystemClock.uptimeMillis();
    status = new MediaStatus(playerState, idleReason);
    for (Callback callback : new ArrayList<>(callbacks)) callback.onStatusUpdated();
  }
}
