// Stand-in for Media3's Log: d writes an error line to Android's log.
package u3;

import android.util.Log;

public final class r_2 {
  public static void d(String tag, String message) {
    Log.e(tag, message);
  }
}
