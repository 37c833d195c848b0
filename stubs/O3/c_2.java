// Stand-in for Media3's Download: its request (a) and state (b; 3 = completed).
package O3;

public class c_2 {
  public final u_2 a;
  public final int b;

  public c_2(u_2 request, int state) {
    this.a = request;
    this.b = state;
  }
}
