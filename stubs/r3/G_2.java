// Stand-in for Media3's MediaMetadata: title, subtitle, description and artwork of an item.
package r3;

import android.net.Uri;

public class G_2 {
  /**
   * Kept as String, while Media3's MediaMetadata holds title, subtitle and description as
   * CharSequence.
   */
  public final String title;
  public final String subtitle;
  public final String description;
  public final Uri artworkUri;

  G_2(b_2 builder) {
    title = builder.title;
    subtitle = builder.subtitle;
    description = builder.description;
    artworkUri = builder.artworkUri;
  }

  public static class b_2 {
    String title;
    String subtitle;
    String description;
    Uri artworkUri;

    public b_2 o0(String title) {
      this.title = title;
      return this;
    }

    public b_2 n0(String subtitle) {
      this.subtitle = subtitle;
      return this;
    }

    public b_2 P(String description) {
      this.description = description;
      return this;
    }

    public b_2 R(Uri artworkUri) {
      this.artworkUri = artworkUri;
      return this;
    }

    public G_2 I() {
      return new G_2(this);
    }
  }
}
