// Stand-in for Media3's download index: the downloads, by request id. The part of the app that
// downloads is not in this project; putDownload is how it records one.
package O3;

import java.util.HashMap;
import java.util.Map;

public class DownloadIndex {
  private final Map<String, c_2> downloads = new HashMap<>();

  /** The download with this id, or null. */
  public c_2 h(String id) {
    return downloads.get(id);
  }

  public void putDownload(c_2 download) {
    downloads.put(download.a.id, download);
  }
}
