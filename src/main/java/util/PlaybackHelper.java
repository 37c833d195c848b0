/*
 * Holds a single static player: setPlayer replaces it, clearPlayer empties it, and getPlayer
 * returns it or null. PlaybackService.onCreate reads it, so the player must be set before the
 * service is created.
 */
package util;

import androidx.media3.exoplayer.ExoPlayer;

/** Hands the view's player to PlaybackService. */
public final class PlaybackHelper {
  private static ExoPlayer player;

  public static void setPlayer(ExoPlayer player) {
    PlaybackHelper.player = player;
  }

  public static void clearPlayer() {
    player = null;
  }

  public static ExoPlayer getPlayer() {
    return player;
  }
}
