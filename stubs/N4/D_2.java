// Stand-in for Media3's PlayerNotificationManager: posts a media notification for its player through
// Android's NotificationManager, with the title and text of its description adapter.
package N4;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import androidx.media3.exoplayer.ExoPlayer;

public class D_2 {
  /** Describes the media in the notification. */
  public interface Adapter {
    CharSequence getCurrentContentTitle(ExoPlayer player);

    CharSequence getCurrentContentText(ExoPlayer player);
  }

  private final Context context;
  private final int id;
  private final String channel;
  private final Adapter adapter;
  public boolean useNextAction = true;
  public boolean usePreviousAction = true;

  D_2(c_2 builder) {
    context = builder.context;
    id = builder.id;
    channel = builder.channel;
    adapter = builder.adapter;
  }

  public static class c_2 {
    final Context context;
    final int id;
    final String channel;
    Adapter adapter;

    public c_2(Context context, int id, String channel) {
      this.context = context;
      this.id = id;
      this.channel = channel;
    }

    public c_2 b(Adapter adapter) {
      this.adapter = adapter;
      return this;
    }

    public D_2 a() {
      return new D_2(this);
    }
  }

  /** Shows the notification for player, or cancels it for null. */
  public void t(ExoPlayer player) {
    NotificationManager manager = context.getSystemService(NotificationManager.class);
    if (player == null) {
      manager.cancel(id);
      return;
    }
    manager.notify(id, new Notification.Builder(context, channel)
        .setSmallIcon(android.R.drawable.ic_media_play)
        .setContentTitle(adapter.getCurrentContentTitle(player))
        .setContentText(adapter.getCurrentContentText(player))
        .build());
  }

  /**
   * Only stored in this stub: the notification it posts has no buttons, while the real manager
   * adds or drops the next and previous actions.
   */
  public void u(boolean useNextAction) {
    this.useNextAction = useNextAction;
  }

  public void v(boolean usePreviousAction) {
    this.usePreviousAction = usePreviousAction;
  }
}
