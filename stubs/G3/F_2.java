// Stand-in for Media3's FrameworkMediaDrm: the platform's MediaDrm for a scheme.
package G3;

import android.media.MediaDrm;
import java.util.UUID;

public class F_2 implements Drm {
  private final MediaDrm mediaDrm;

  private F_2(MediaDrm mediaDrm) {
    this.mediaDrm = mediaDrm;
  }

  /** The platform DRM for scheme; throws P_2 when the platform does not support it. */
  public static F_2 B(UUID scheme) throws P_2 {
    if (!MediaDrm.isCryptoSchemeSupported(scheme)) throw new P_2();
    try {
      return new F_2(new MediaDrm(scheme));
    } catch (Exception e) {
      throw new P_2();
    }
  }

  /** Sets a string property. */
  public void C(String name, String value) {
    mediaDrm.setPropertyString(name, value);
  }

  @Override
  public void release() {
    mediaDrm.close();
  }
}
