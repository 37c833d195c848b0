// Stand-in for Media3's media DRM interface, and the provider that makes one for a scheme.
package G3;

import java.util.UUID;

public interface Drm {
  void release();

  interface Provider {
    Drm a(UUID scheme);
  }
}
