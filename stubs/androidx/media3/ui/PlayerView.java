// Stand-in for Media3's PlayerView: a frame that holds the video surface (nothing is drawn on it) and
// the player; it is also the view that ads are shown over.
package androidx.media3.ui;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import androidx.media3.exoplayer.ExoPlayer;

public class PlayerView extends FrameLayout {
  private final SurfaceView surfaceView;
  public ExoPlayer player;
  public boolean useController = true;

  public PlayerView(Context context) {
    super(context);
    surfaceView = new SurfaceView(context);
    addView(surfaceView);
  }

  /**
   * Only stored in this stub, while PlayerView also attaches its video surface to the player.
   */
  public void setPlayer(ExoPlayer player) {
    this.player = player;
  }

  public void setUseController(boolean useController) {
    this.useController = useController;
  }

  public View getVideoSurfaceView() {
    return surfaceView;
  }
}
