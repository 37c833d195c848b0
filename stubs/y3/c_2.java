// Stand-in for Media3's CacheDataSource; c_3 is its factory, reading downloads from a cache folder.
package y3;

import java.io.File;
import x3.DataSourceFactory;

public class c_2 {
  public static class c_3 implements DataSourceFactory {
    public final File cacheFolder;

    public c_3(File cacheFolder) {
      this.cacheFolder = cacheFolder;
    }
  }
}
