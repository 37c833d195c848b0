// Stand-in for Media3's DefaultMediaSourceFactory: makes an item's media source with its data source
// factory, DRM session manager provider and ads loader provider.
package T3;

import G3.w_2;
import android.content.Context;
import androidx.media3.ui.PlayerView;
import r3.A_2;
import x3.DataSourceFactory;

public class t_2 {
  public DataSourceFactory dataSourceFactory;
  public w_2 drmProvider;
  public U3.a_2.b_2 adsLoaderProvider;
  public PlayerView adViewProvider;

  public t_2(Context context) {
    this(new x3.p_2.a_2(context));
  }

  public t_2(DataSourceFactory dataSourceFactory) {
    this.dataSourceFactory = dataSourceFactory;
  }

  /** Sets the data source factory. */
  public t_2 o(DataSourceFactory dataSourceFactory) {
    this.dataSourceFactory = dataSourceFactory;
    return this;
  }

  /** Sets the ads loader provider and the view that ads are shown over. */
  public t_2 r(U3.a_2.b_2 adsLoaderProvider, PlayerView adViewProvider) {
    this.adsLoaderProvider = adsLoaderProvider;
    this.adViewProvider = adViewProvider;
    return this;
  }

  /** Sets the DRM session manager provider. */
  public t_2 c(w_2 drmProvider) {
    this.drmProvider = drmProvider;
    return this;
  }

  /** The media source for an item. */
  public MediaSource f(A_2 mediaItem) {
    return new MediaSource(this, mediaItem);
  }
}
