// Stand-in for the Cast SDK's MediaStatus: the receiver's player state and, when idle, why.
package com.google.android.gms.cast;

/**
 * Only state and idle reason; the SDK's adds position, volume, media.
 */
public class MediaStatus {
  public static final int PLAYER_STATE_IDLE = 1;
  public static final int PLAYER_STATE_PLAYING = 2;
  public static final int PLAYER_STATE_PAUSED = 3;
  public static final int IDLE_REASON_NONE = 0;
  public static final int IDLE_REASON_FINISHED = 1;
  public static final int IDLE_REASON_CANCELED = 2;
  private final int playerState;
  private final int idleReason;

  public MediaStatus(int playerState, int idleReason) {
    this.playerState = playerState;
    this.idleReason = idleReason;
  }

  public int getPlayerState() {
    return playerState;
  }

  public int getIdleReason() {
    return idleReason;
  }
}
