/*
 * Checks ads and DRM end to end on a Host. An ad tag makes the view build an adsLoader tied to its
 * player, whose breaks send ad events and analytics around the content load. A license URL makes
 * the view build a DRM session manager that the player's source uses. Both tests idle the main
 * looper to let timers run and end with dispose, asserting each helper is released.
 */
package nativevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import K3.e_2;
import android.view.SurfaceView;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsAndDrmTest {
  @Test
  public void adBreaksPlayBeforeTheContent() {
    Host host = new Host();
    host.adTag = "https://ads.test/tag";
    host.start();
    e_2 loader = host.view.adsLoader;
    assertSame(host.player, loader.player);
    assertEquals(host.adTag, loader.adTagUri.toString());

    // runAdBreak with 2_000 is reported as an adDuration of 2_000_000.0, so event times are the
    // millisecond value times 1,000; after 2_000 ms of idling, 1_000_000.0 is one of the
    // adProgress positions.
    loader.runAdBreak(2_000, true, false);
    assertEquals(List.of("startLoading", "playerReady", "analyticsInitialized", "adStarted"), host.types().subList(0, 4));
    assertEquals(List.of(2_000_000.0), host.values("adDuration", "duration"));
    Host.idle(2_000);
    assertTrue(host.values("adProgress", "position").contains(1_000_000.0));
    host.load(60_000);
    assertTrue(host.types().contains("loadedContent"));
    // The adCompleted analytics only appear after a further 750 ms idle, so completion is reported
    // with a delay after the content loads.
    assertTrue(host.values("adCompleted", "analyticsData").isEmpty());
    Host.idle(750);
    assertEquals("[{ad_ommited=false, ad_used=true}]", host.values("adCompleted", "analyticsData").toString());

    // A failed ad fetch adds a second adCompleted whose ad_used is false.
    loader.failAdFetch();
    Host.idle(750);
    assertEquals("{ad_ommited=false, ad_used=false}", host.values("adCompleted", "analyticsData").get(1).toString());
    host.view.dispose();
    assertTrue(loader.released);
  }

  @Test
  public void drmStreamPlaysWithTheLicenseUrl() throws Exception {
    Host host = new Host();
    host.license = "https://license.test/wv";
    host.source = "file:///missing/master.m3u8";
    host.start();
    G3.h_2 manager = (G3.h_2) host.view.drmSessionManager;
    // The license URL is the given license joined with the "/key" and "?ua" arguments that Host
    // passes to the view.
    assertEquals("https://license.test/wv/key?ua", manager.callback.licenseUrl);
    assertEquals(r3.h_2.d, manager.scheme);
    assertSame(manager, host.player.source.drmSessionManager);
    assertTrue(manager.drm instanceof G3.y_2);
    SurfaceView surface = (SurfaceView) host.view.playerView.getVideoSurfaceView();
    assertTrue(((int) ReflectionHelpers.getField(surface, "mSurfaceFlags") & 0x80) != 0);
    assertEquals(manager.callback.licenseUrl, host.view.buildLicenseJson().getString("licenseUrl"));

    host.load(60_000);
    assertTrue(host.types().contains("loadedContent"));
    host.view.dispose();
    Host.idle(0);
    assertTrue(manager.released);
  }
}
