package cache;

import android.content.Context;
import java.io.File;

/** The app's download cache: downloads are kept in the app's "downloads" folder and listed in one index. */
public final class CacheManager {
  /**
   * The context argument is never kept; every caller gets the one instance made on the first call,
   * so downloads put in its index are seen by all views.
   */
  private static CacheManager instance;
  private final O3.DownloadIndex downloadIndex = new O3.DownloadIndex();

  public static synchronized CacheManager getInstance(Context context) {
    if (instance == null) instance = new CacheManager();
    return instance;
  }

  /** A data source factory that reads from the download cache folder. */
  public static y3.c_2.c_3 getCacheDataSourceFactory(Context context) {
    // Each call makes a new factory over the files folder's "downloads" subfolder.
    return new y3.c_2.c_3(new File(context.getFilesDir(), "downloads"));
  }

  public O3.DownloadIndex getDownloadIndex() {
    return downloadIndex;
  }
}
