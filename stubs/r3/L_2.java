// Stand-in for Media3's PlaybackException: a message and an error code (a).
package r3;

public class L_2 extends Exception {
  public final int a;

  public L_2(String message, int errorCode) {
    super(message);
    this.a = errorCode;
  }
}
