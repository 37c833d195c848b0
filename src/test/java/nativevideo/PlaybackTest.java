/*
 * Tests the plain stream path on a Host: starting at an offset, progress reports, pause, resume,
 * seek, the end, looping, switches passed to SessionController and release on dispose. Times go in
 * as milliseconds and come back in events multiplied by 1,000.
 */
package nativevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
  @Test
  public void streamLoadsAndPlaysFromTheStartPosition() {
    Host host = new Host();
    // startSec 5 makes the first position 5_000 ms.
    host.startSec = 5;
    host.start();
    host.load(60_000);

    assertTrue(host.player.isPlaying());
    assertEquals(5_000, host.player.getCurrentPosition());
    List<String> types = host.types();
    assertEquals("startLoading", types.get(0));
    assertTrue(types.indexOf("playerReady") < types.indexOf("loadedContent"));
    for (String type : new String[] {"analyticsInitialized", "analyticsVideoFormat", "analyticsMediaLoaded", "pipIsAvailable"}) {
      assertTrue(type, types.contains(type));
    }
    Map<?, ?> loaded = (Map<?, ?>) host.values("loadedContent", "data").get(0);
    // The 60_000 ms duration arrives as 60_000_000.0, and the two audio tracks are the English and
    // Spanish ones that Host.load supplies.
    assertEquals(60_000_000.0, loaded.get("duration"));
    assertEquals(2, ((List<?>) ((Map<?, ?>) loaded.get("videoTracks")).get("audioTracks")).size());
    assertEquals(720, ((Map<?, ?>) loaded.get("videoResolution")).get("height"));
  }

  @Test
  public void progressGrowsWithTimeAndStaysWithinTheDuration() {
    Host host = new Host();
    host.start();
    host.load(2_000);
    Host.idle(3_000);

    List<Object> positions = host.values("progress", "position");
    assertTrue(positions.size() >= 4);
    // In a 2_000 ms stream the fourth progress entry is 1_500_000.0, and no entry passes
    // 2_000_000.0 even after 3_000 ms of idling.
    assertEquals(1_500_000.0, positions.get(3));
    for (Object position : positions) assertTrue((double) position <= 2_000_000.0);
  }

  @Test
  public void pauseResumeSeekAndEnd() {
    Host host = new Host();
    host.start();
    host.load(10_000);
    host.view.pausePlayback();
    assertFalse(host.player.isPlaying());
    assertEquals("contentPause", host.types().get(host.types().size() - 1));
    // Seeking to 8_000 of 10_000 leaves 2 s to play, so the 2_500 ms idle reaches the end.
    host.view.seekTo(8_000);
    host.view.resumePlayback();
    host.view.pausePlayback();
    host.view.resumePlayback();
    // analyticsFirstPlay is sent once, even after two resumes.
    assertEquals(1, Collections.frequency(host.types(), "analyticsFirstPlay"));
    assertEquals("contentResume", host.types().get(host.types().size() - 1));

    Host.idle(2_500);
    assertTrue(host.types().contains("analyticsFinished"));
    assertTrue(host.types().contains("endVideo"));
    assertFalse(host.player.isPlaying());
  }

  @Test
  public void loopStartsOverAtTheEnd() {
    Host host = new Host();
    host.loop = true;
    host.start();
    host.load(1_000);
    // With loop on, 1_200 ms into a 1_000 ms stream the position is back under 500 and no endVideo
    // is sent.
    Host.idle(1_200);

    assertFalse(host.types().contains("endVideo"));
    assertTrue(host.player.isPlaying());
    assertTrue(host.player.getCurrentPosition() < 500);
  }

  @Test
  public void switchesReachTheSessionController() {
    Host host = new Host();
    host.start();
    host.view.setTrackingEnabled(true);
    host.view.setAnalyticsEnabled(true);
    assertTrue(host.controller.trackingEnabled);
    assertTrue(host.controller.analyticsEnabled);
    host.view.setTrackingEnabled(false);
    assertFalse(host.controller.trackingEnabled);
  }

  @Test
  public void disposeReleasesThePlayerAndStopsTheTimer() {
    Host host = new Host();
    host.start();
    host.load(10_000);
    host.view.dispose();
    // The event count is taken after dispose; because the 2_000 ms idle adds no events, the
    // progress timer must have stopped.
    int count = host.events.size();
    Host.idle(2_000);

    // dispose also clears the view's player and playerView fields and the SessionController's
    // player.
    assertTrue(host.player.released);
    assertNull(host.view.player);
    assertNull(host.view.playerView);
    assertNull(host.controller.player);
    assertEquals(count, host.events.size());
  }
}
