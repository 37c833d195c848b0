package cast;

import androidx.media3.exoplayer.ExoPlayer;

/** The cast state of a view: a device connected and a session active; it is casting while both hold. */
public class CastHelper {
  public final ExoPlayer player;
  private boolean connected;
  private boolean active;

  public CastHelper(ExoPlayer player) {
    this.player = player;
  }

  public void setCastConnected(boolean connected) {
    this.connected = connected;
  }

  public void setCastActive(boolean active) {
    this.active = active;
  }

  public boolean isCasting() {
    // Picking a route sets connected, but the session must also be made active before this is
    // true.
    return connected && active;
  }
}
