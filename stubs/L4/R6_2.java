// Stand-in for Media3's SessionToken: names the service that serves a media session.
package L4;

import android.content.ComponentName;
import android.content.Context;

public class R6_2 {
  public final ComponentName component;

  public R6_2(Context context, ComponentName component) {
    this.component = component;
  }
}
