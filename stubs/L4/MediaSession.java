// Stand-in for Media3's MediaSession: a player offered to media controllers.
package L4;

import android.content.Context;
import androidx.media3.exoplayer.ExoPlayer;

public class MediaSession {
  public final ExoPlayer player;
  public boolean released;

  public MediaSession(Context context, ExoPlayer player) {
    this.player = player;
  }

  public void release() {
    released = true;
  }
}
