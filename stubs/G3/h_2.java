// Stand-in for Media3's DefaultDrmSessionManager: on prepare it gets a media DRM for its scheme from its
// provider; release releases it.
package G3;

import java.util.UUID;

public class h_2 implements u_2 {
  public final UUID scheme;
  public final Drm.Provider drmProvider;
  public final boolean multiSession;
  public final G_2 callback;
  public Drm drm;
  public boolean released;

  h_2(b_2 builder, G_2 callback) {
    this.scheme = builder.scheme;
    this.drmProvider = builder.drmProvider;
    this.multiSession = builder.multiSession;
    this.callback = callback;
  }

  @Override
  public void prepare() {
    if (drm == null) drm = drmProvider.a(scheme);
  }

  /**
   * Media3 counts prepare calls and releases its media DRM only on the last release; this stub
   * releases it on the first.
   */
  @Override
  public void release() {
    released = true;
    if (drm != null) drm.release();
  }

  public static class b_2 {
    UUID scheme;
    Drm.Provider drmProvider;
    boolean multiSession;

    public b_2 g(UUID scheme, Drm.Provider drmProvider) {
      this.scheme = scheme;
      this.drmProvider = drmProvider;
      return this;
    }

    public b_2 d(boolean multiSession) {
      this.multiSession = multiSession;
      return this;
    }

    public h_2 a(G_2 callback) {
      return new h_2(this, callback);
    }
  }
}
