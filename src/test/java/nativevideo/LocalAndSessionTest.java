/*
 * Tests playback beyond the plain stream path: an offline item found by cacheKey in the download
 * index, the media notification shown with pip, the media session that PlaybackService serves from
 * PlaybackHelper's player, and picture-in-picture availability and its end. The index is reached
 * through CacheManager.getInstance, which returns one shared instance once it has been created.
 */
package nativevideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.net.Uri;
import cache.CacheManager;
import com.plenitas.plenitas_player.PlaybackService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import r3.A_2;
import r3.g0_2;
import r3.u_2;
import util.PlaybackHelper;

@RunWith(RobolectricTestRunner.class)
public class LocalAndSessionTest {
  @Test
  public void downloadedItemPlaysFromTheCache() {
    Host missing = new Host();
    missing.local = true;
    missing.cacheKey = "not downloaded";
    missing.start();
    // A local start with a key that is not in the index sends only mediaError, not even
    // startLoading.
    assertEquals(java.util.List.of("mediaError"), missing.types());

    Host host = new Host();
    // The bytes stored with the entry come back as the media item's keySetId, and its URI becomes
    // the item's URI.
    CacheManager.getInstance(host.activity).getDownloadIndex().putDownload(
        new O3.c_2(new O3.u_2("movie", Uri.parse("https://media.test/movie.mpd"), new byte[] {7}), 3));
    host.local = true;
    host.cacheKey = "movie";
    host.start();
    A_2 item = host.player.source.mediaItem;
    assertEquals("https://media.test/movie.mpd", item.uri.toString());
    assertArrayEquals(new byte[] {7}, item.drm.keySetId);
    assertEquals("Title", item.metadata.title);
    assertEquals("https://media.test/art.png", item.metadata.artworkUri.toString());
    // Local items read through a factory of the type that CacheManager.getCacheDataSourceFactory
    // returns, which reads the downloads folder under the app's files dir.
    assertTrue(host.player.source.factory.dataSourceFactory instanceof y3.c_2.c_3);

    host.load(10_000);
    assertTrue(host.types().containsAll(java.util.List.of("playerReady", "loadedContent")));
    host.player.tracksChanged(new g0_2(new g0_2.a_2(2, 0, new u_2(null, null, 5_000_000, 1920, 1080))));
    // A 1920×1080 track is reported as quality "1080p", named by its height.
    assertEquals("1080p", ((java.util.Map<?, ?>) host.values("analyticsQualityChange", "analyticsData").get(0)).get("actual_quality"));
    Host.idle(1_000);
    assertEquals(1_000_000.0, host.values("progress", "position").get(2));
  }

  @Test
  public void notificationShowsTitleAndSubtitle() {
    Host host = new Host();
    CacheManager.getInstance(host.activity).getDownloadIndex().putDownload(
        new O3.c_2(new O3.u_2("clip", Uri.parse("https://media.test/clip.mpd"), null), 3));
    host.local = true;
    host.pip = true;
    host.cacheKey = "clip";
    host.start();
    NotificationManager manager = host.activity.getSystemService(NotificationManager.class);
    // The notification uses channel "CHANNEL_ID" at low importance and id 151, and dispose cancels
    // that id.
    assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("CHANNEL_ID").getImportance());
    Notification notification = shadowOf(manager).getNotification(151);
    assertEquals("Title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("Subtitle", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

    host.view.dispose();
    assertNull(shadowOf(manager).getNotification(151));
  }

  @Test
  public void mediaSessionServesThePlayer() {
    Host host = new Host();
    host.mediaSession = true;
    host.start();
    // The service is created after the view because PlaybackService.onCreate takes its player from
    // PlaybackHelper, which the view has already set.
    PlaybackService service = Robolectric.buildService(PlaybackService.class).create().get();
    assertSame(host.player, service.onGetSession().player);
    // The 100 ms idle lets the view's media controller connect to the service's session.
    Host.idle(100);
    L4.y_2 controller = host.view.mediaController;
    assertSame(service.onGetSession(), controller.session);

    // The asserted effects match PlaybackService.release: the session is released and the service
    // stops itself; the controller is released and PlaybackHelper is cleared.
    host.view.dispose();
    assertTrue(service.onGetSession().released);
    assertTrue(shadowOf(service).isStoppedBySelf());
    assertTrue(controller.released);
    assertNull(PlaybackHelper.getPlayer());
  }

  @Test
  public void pictureInPictureAvailabilityAndEnd() {
    Host host = new Host();
    host.start();
    // isPipAvailable follows the picture-in-picture app op: it is true here and false once the op
    // is set to MODE_IGNORED.
    assertTrue(host.view.isPipAvailable());
    host.load(1_000);
    assertTrue(host.values("pipIsAvailable", "pipIsAvailable").contains(true));
    L4.MediaSession pipSession = new L4.MediaSession(host.activity, host.player);
    // With the controller marked in pip, the end of the 1_000 ms stream makes the view release the
    // pip session and clear both fields. The view also moves the task back and sends endVideo.
    host.controller.isInPip = true;
    host.controller.pipSession = pipSession;
    Host.idle(1_000);
    assertTrue(pipSession.released);
    assertFalse(host.controller.isInPip);
    assertNull(host.controller.pipSession);
    assertTrue(shadowOf(host.activity).isTaskMovedToBack());
    assertTrue(host.types().contains("endVideo"));

    host.activity.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
        android.os.Process.myUid(), host.activity.getPackageName(), AppOpsManager.MODE_IGNORED);
    assertFalse(host.view.isPipAvailable());
  }
}
