// Stand-in for Media3's DrmSessionManagerProvider: the DRM session manager for a media item.
package G3;

public interface w_2 {
  u_2 a(r3.A_2 mediaItem);
}
