// Stand-in for Media3's Format: label (b), language (d), peak bitrate (h), bitrate (i), width (t), height (u).
package r3;

public class u_2 {
  public final String b;
  public final String d;
  public final int h;
  public final int i;
  public final int t;
  public final int u;

  public u_2(String label, String language, int bitrate, int width, int height) {
    this.b = label;
    this.d = language;
    this.h = bitrate;
    this.i = bitrate;
    this.t = width;
    this.u = height;
  }
}
