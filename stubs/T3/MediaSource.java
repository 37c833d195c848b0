// Stand-in for Media3's MediaSource: when the player prepares it, it takes the DRM session manager for
// its item and starts the ads loader for the item's ads.
package T3;

import G3.u_2;
import r3.A_2;

public class MediaSource {
  public final t_2 factory;
  public final A_2 mediaItem;
  public u_2 drmSessionManager;
  public U3.a_2 adsLoader;

  MediaSource(t_2 factory, A_2 mediaItem) {
    this.factory = factory;
    this.mediaItem = mediaItem;
  }

  public void prepare() {
    if (factory.drmProvider != null) {
      drmSessionManager = factory.drmProvider.a(mediaItem);
      drmSessionManager.prepare();
    }
    if (mediaItem.ads != null && factory.adsLoaderProvider != null) {
      adsLoader = factory.adsLoaderProvider.a(mediaItem.ads);
      if (adsLoader != null) adsLoader.start(mediaItem.ads, factory.adViewProvider);
    }
  }
}
