// Stand-in for Media3's HLS manifest: b is its media playlist, whose b holds the playlist's tags.
package H3;

import java.util.List;

public class i_2 {
  public final Playlist b;

  public i_2(List<String> tags) {
    this.b = new Playlist(tags);
  }

  public static class Playlist {
    public final List<String> b;

    Playlist(List<String> tags) {
      this.b = tags;
    }
  }
}
