// Stand-in for Media3's C constants: d is the Widevine DRM scheme UUID.
package r3;

import java.util.UUID;

public final class h_2 {
  public static final UUID d = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
}
