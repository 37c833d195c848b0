// Stand-in for Media3's notification helper: a makes a notification channel.
package u3;

import android.app.NotificationChannel;

public final class x {
  public static NotificationChannel a(String id, String name, int importance) {
    return new NotificationChannel(id, name, importance);
  }
}
