// Stand-in for Media3's DummyExoMediaDrm: a media DRM that decrypts nothing.
package G3;

public class y_2 implements Drm {
  @Override
  public void release() {}
}
