// Stand-in for Media3's MediaItem: a URI with optional ads and DRM configurations and metadata.
package r3;

import android.net.Uri;
import java.util.UUID;

public class A_2 {
  public final Uri uri;
  public final b_2 ads;
  public final f_2 drm;
  public final G_2 metadata;

  A_2(c_2 builder) {
    uri = builder.uri;
    ads = builder.ads;
    drm = builder.drm;
    // A missing metadata stays null here, while Media3 uses MediaMetadata.EMPTY.
    metadata = builder.metadata;
  }

  /** A builder that starts from this item's values. */
  public c_2 a() {
    return new c_2().m(uri).b(ads).d(drm).g(metadata);
  }

  /** The media item builder. */
  public static class c_2 {
    Uri uri;
    b_2 ads;
    f_2 drm;
    G_2 metadata;

    public c_2 m(Uri uri) {
      this.uri = uri;
      return this;
    }

    public c_2 b(b_2 ads) {
      this.ads = ads;
      return this;
    }

    public c_2 d(f_2 drm) {
      this.drm = drm;
      return this;
    }

    public c_2 g(G_2 metadata) {
      this.metadata = metadata;
      return this;
    }

    public A_2 a() {
      return new A_2(this);
    }
  }

  /** Ads configuration: the ad tag to request. */
  public static class b_2 {
    public final Uri adTagUri;

    b_2(Uri adTagUri) {
      this.adTagUri = adTagUri;
    }

    public static class a_2 {
      private final Uri adTagUri;

      public a_2(Uri adTagUri) {
        this.adTagUri = adTagUri;
      }

      public b_2 c() {
        return new b_2(adTagUri);
      }
    }
  }

  /** DRM configuration: the scheme and the key set id of an offline license. */
  public static class f_2 {
    public final UUID scheme;
    public final byte[] keySetId;

    f_2(UUID scheme, byte[] keySetId) {
      this.scheme = scheme;
      this.keySetId = keySetId;
    }

    public static class a_2 {
      private final UUID scheme;
      private byte[] keySetId;

      public a_2(UUID scheme) {
        this.scheme = scheme;
      }

      public a_2 l(byte[] keySetId) {
        this.keySetId = keySetId;
        return this;
      }

      public f_2 i() {
        return new f_2(scheme, keySetId);
      }
    }
  }
}
