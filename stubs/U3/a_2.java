// Stand-in for Media3's AdsLoader; b_2 hands out the loader for an item's ads configuration.
package U3;

import androidx.media3.ui.PlayerView;
import r3.A_2;

public interface a_2 {
  /** Starts loading the configured ads, to be shown over adView. */
  void start(A_2.b_2 ads, PlayerView adView);

  interface b_2 {
    a_2 a(A_2.b_2 adsConfiguration);
  }
}
