// Stand-in for Media3's MediaSessionService: a service, once Android has created it, serves its session
// to the controllers built for its token.
package L4;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import java.util.HashMap;
import java.util.Map;

public abstract class MediaSessionService extends Service {
  static final Map<String, MediaSessionService> running = new HashMap<>();

  public abstract MediaSession onGetSession();

  @Override
  public void onCreate() {
    super.onCreate();
    running.put(getClass().getName(), this);
  }

  @Override
  public void onDestroy() {
    running.remove(getClass().getName());
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
