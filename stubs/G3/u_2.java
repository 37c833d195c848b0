// Stand-in for Media3's DrmSessionManager.
package G3;

public interface u_2 {
  /** Called when a source that needs it is prepared. */
  void prepare();

  void release();
}
