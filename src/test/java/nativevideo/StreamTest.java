/*
 * Tests how the view reads and reports the stream: audio and subtitle lists and selection,
 * quality-change analytics, the mapping of error codes to error types, and recovery after falling
 * behind the live window. It also covers live-edge reporting for DVR streams, SCTE-35 tags in the
 * manifest and resuming after a connectivity broadcast. Each test builds its own Host and calls
 * the player's streamLoaded, tracksChanged, timelineChanged and fail directly.
 */
package nativevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import r3.g0_2;
import r3.u_2;

@RunWith(RobolectricTestRunner.class)
public class StreamTest {
  private static g0_2.a_2 video(int height, int bitrate) {
    // Width is height × 16 / 9 in integer math, so 720 gives 1280 and 1080 gives 1920.
    return new g0_2.a_2(2, 0, new u_2(null, null, bitrate, height * 16 / 9, height));
  }

  @Test
  public void tracksAreListedAndSelected() {
    Host host = new Host();
    host.preferredLanguage = "es";
    host.start();
    // The third subtitle entry has no language and the last audio entry is "und"; neither is
    // listed, so each list holds two entries.
    g0_2.a_2 text = new g0_2.a_2(3, -1, new u_2(null, "en", 0, 0, 0), new u_2(null, "fr", 0, 0, 0), new u_2(null, null, 0, 0, 0));
    g0_2.a_2 audio = new g0_2.a_2(1, 0, new u_2("English", "en", 0, 0, 0), new u_2(null, "es", 0, 0, 0), new u_2(null, "und", 0, 0, 0));
    host.player.streamLoaded(60_000, null, new g0_2(video(720, 2_500_000), audio, text));

    Map<?, ?> tracks = (Map<?, ?>) ((Map<?, ?>) host.values("loadedContent", "data").get(0)).get("videoTracks");
    // A track with no label is shown by its language's own name, so "es" appears as "español".
    assertEquals("[{displayName=English, languageCode=en}, {displayName=español, languageCode=es}]", tracks.get("audioTracks").toString());
    assertEquals(2, ((List<?>) tracks.get("subtitlesTracks")).size());
    // preferredLanguage "es" makes Spanish the selected audio track.
    assertTrue(audio.i(1));
    assertEquals("es", host.view.getSelectedAudioTrack().get("languageCode"));

    // Asking for an audio language that is not present returns null and keeps the current track.
    assertNull(host.view.selectAudioTrack("fr"));
    assertEquals("es", host.view.getSelectedAudioTrack().get("languageCode"));
    assertEquals("fr", host.view.selectSubtitleTrack("fr").get("languageCode"));
    assertTrue(text.i(1));
    // Selecting "none" returns null and leaves no subtitle selected, clearing the French one.
    assertNull(host.view.selectSubtitleTrack("none"));
    assertNull(host.view.getSelectedSubtitleTrack());
    assertFalse(text.g());
  }

  @Test
  public void qualityChangesAreReported() {
    Host host = new Host();
    host.start();
    host.player.streamLoaded(60_000, null, new g0_2());
    // The bandwidth in the second report, "8000", equals 1_000_000 × 8 / 1_000.
    host.view.bandwidthMeter.onTransfer(1_000_000, 1_000);
    host.player.tracksChanged(new g0_2(video(720, 2_500_000)));
    host.player.tracksChanged(new g0_2(video(1080, 5_000_000)));

    List<Object> changes = host.values("analyticsQualityChange", "analyticsData");
    assertEquals(2, changes.size());
    Map<?, ?> first = (Map<?, ?>) changes.get(0);
    // The first change has no earlier video, so previous_quality is "auto" and previous_bitrate is
    // left out.
    assertEquals("auto", first.get("previous_quality"));
    assertFalse(first.containsKey("previous_bitrate"));
    Map<?, ?> second = (Map<?, ?>) changes.get(1);
    assertEquals("720p", second.get("previous_quality"));
    assertEquals("1080p", second.get("actual_quality"));
    // Bitrates are reported divided by 1,000: 2_500_000 becomes "2500" and 5_000_000 becomes
    // "5000".
    assertEquals("2500", second.get("previous_bitrate"));
    assertEquals("5000", second.get("actual_bitrate"));
    assertEquals("8000", second.get("bandwidth"));
  }

  @Test
  public void errorCodesMapToOneMediaErrorEach() {
    Host host = new Host();
    host.start();
    host.load(60_000);
    // Each failure yields exactly one mediaError carrying its own code and message; the code alone
    // picks the type, and 9999 falls through to UNKNOWN.
    int[] codes = {2001, 2002, 6003, 6004, 4001, 4002, 4005, 9999};
    for (int code : codes) host.player.fail(code, "failed " + code);

    List<Object> errors = host.values("mediaError", "data");
    assertEquals(codes.length, errors.size());
    String[] types = {"NETWORK", "NETWORK", "DRM", "DRM", "DECODER", "DECODER", "DECODER", "UNKNOWN"};
    for (int i = 0; i < codes.length; i++) {
      Map<?, ?> error = (Map<?, ?>) errors.get(i);
      assertEquals(types[i], error.get("errorType"));
      assertEquals(codes[i], error.get("errorCode"));
      assertEquals("failed " + codes[i], error.get("errorMessage"));
    }
  }

  @Test
  public void behindLiveWindowRestartsWithoutAnEvent() {
    Host host = new Host();
    host.start();
    host.load(60_000);
    Host.idle(5_000);
    // Unlike the codes above, 1002 sends no mediaError; playback restarts at position 0 instead.
    host.player.fail(1002, "behind live window");

    assertTrue(host.values("mediaError", "data").isEmpty());
    assertTrue(host.player.isPlaying());
    assertEquals(0, host.player.getCurrentPosition());
  }

  @Test
  public void liveDvrReportsTheLiveEdge() {
    Host host = new Host();
    host.live = true;
    host.dvr = true;
    host.start();
    host.load(120_000);
    // A 120_000 ms DVR window turns the live window on and starts at the live edge.
    assertTrue(host.view.liveWindowActive);
    assertEquals(List.of(true), host.values("isInLiveEdge", "liveEdge"));

    host.events.clear();
    host.view.seekTo(119_000);
    host.view.seekTo(118_999);
    host.view.seekToLiveEdge();
    // The sequence ends with true once seekToLiveEdge moves the position to the 120_000 end.
    assertEquals(List.of(true, false, false, false, true), host.values("isInLiveEdge", "liveEdge"));
    assertEquals(120_000, host.player.getCurrentPosition());
  }

  @Test
  public void shortDvrWindowIsMalformed() {
    Host host = new Host();
    host.live = true;
    host.dvr = true;
    host.start();
    host.load(30_000);
    // A 30_000 ms window is too short for DVR: the live window stays off, and the next timeline
    // change reports malformedDVR with liveEdge true.
    assertFalse(host.view.liveWindowActive);
    host.events.clear();
    host.player.timelineChanged(30_000, null);
    assertEquals(List.of(true), host.values("isInLiveEdge", "liveEdge"));
    assertTrue(host.types().contains("malformedDVR"));

    Host.idle(1_000);
    // Progress keeps reporting after the malformed window, with three entries in the 1_000 ms
    // idle.
    assertEquals(List.of(5e5, 1e6, 1.5e6), host.values("progress", "position"));
  }

  @Test
  public void scte35TagsAreReportedOnce() {
    // The same manifest applied twice yields one liveEvent when timed metadata is on and none when
    // it is off; the value is the line's text after "#EXT-OATCLS-SCTE35:".
    for (boolean enabled : new boolean[] {true, false}) {
      Host host = new Host();
      host.live = true;
      host.timedMetadata = enabled;
      host.start();
      host.load(120_000);
      H3.i_2 manifest = new H3.i_2(Arrays.asList("#EXTINF:6", "a.ts", "#EXT-OATCLS-SCTE35:/DA0AAA=:x", "#EXTINF:6", "b.ts", "c.ts"));
      host.player.timelineChanged(120_000, manifest);
      host.player.timelineChanged(120_000, manifest);
      assertEquals(enabled ? List.of("/DA0AAA=:x") : List.of(), host.values("liveEvent", "scte35"));
    }
  }

  @Test
  public void networkReturnResumesTheStream() {
    Host host = new Host();
    host.start();
    host.load(60_000);
    // After a 2001 network failure, a connectivity broadcast restarts playback.
    host.player.fail(2001, "offline");
    host.activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    Host.idle(0);
    assertTrue(host.player.isPlaying());

    // dispose unregisters this connectivity receiver from the application.
    BroadcastReceiver receiver = host.view.connectivityReceiver;
    host.view.dispose();
    assertTrue(shadowOf(host.activity.getApplication()).getRegisteredReceivers().stream()
        .noneMatch(wrapper -> wrapper.broadcastReceiver == receiver));
  }
}
