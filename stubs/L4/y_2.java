// Stand-in for Media3's MediaController: connected to the session that a token's service serves.
package L4;

import android.content.Context;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public class y_2 {
  public final MediaSession session;
  public boolean released;

  y_2(MediaSession session) {
    this.session = session;
  }

  public void release() {
    released = true;
  }

  public static class a_2 {
    private final R6_2 token;

    public a_2(Context context, R6_2 token) {
      this.token = token;
    }

    /** Connects: completes with a controller, or fails when the token's service serves no session. */
    public ListenableFuture<y_2> b() {
      SettableFuture<y_2> future = SettableFuture.create();
      MediaSessionService service = MediaSessionService.running.get(token.component.getClassName());
      MediaSession session = service == null ? null : service.onGetSession();
      if (session != null) future.set(new y_2(session));
      else future.setException(new IllegalStateException("No session for " + token.component));
      return future;
    }
  }
}
