// Stand-in for Media3's DefaultHttpDataSource; b_2 is its factory (no request is made here).
package x3;

public class q_2 {
  public static class b_2 implements DataSourceFactory {}
}
