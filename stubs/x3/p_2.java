// Stand-in for Media3's DefaultDataSource; a_2 is its factory over an upstream (HTTP by default).
package x3;

import android.content.Context;

public class p_2 {
  public static class a_2 implements DataSourceFactory {
    public final DataSourceFactory upstream;

    public a_2(Context context) {
      this(context, new q_2.b_2());
    }

    public a_2(Context context, DataSourceFactory upstream) {
      this.upstream = upstream;
    }
  }
}
