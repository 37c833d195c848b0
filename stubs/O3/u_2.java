// Stand-in for Media3's DownloadRequest: id, URI (b) and the offline license's key set id (e).
package O3;

import android.net.Uri;
import r3.A_2;

public class u_2 {
  public final String id;
  public final Uri b;
  public final byte[] e;

  public u_2(String id, Uri uri, byte[] keySetId) {
    this.id = id;
    this.b = uri;
    this.e = keySetId;
  }

  /** The media item for this request. */
  public A_2 c() {
    return new A_2.c_2().m(b).a();
  }
}
