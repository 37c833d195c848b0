/*
 * Tests casting. castStream shows the cast button, loads a 60 s stream, plays 2 s and picks a
 * route, after which the view loads the stream on the receiver and opens the expanded controller.
 * The tests then check the load request and remote events. They also check the return to local
 * play after stop, suspend, a failed start or a cancel, and the tracks sent for a DRM playlist.
 * Last, TrackLoader parses a master playlist written to a temp file.
 */
package nativevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import cast.CastDialogFactory;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.plenitas.plenitas_player.ChromeCast.CustomExpandedControllerActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import util.TrackLoader;

@RunWith(RobolectricTestRunner.class)
public class CastTest {
  /**
   * Holds two subtitle and three audio renditions, a CLOSED-CAPTIONS line and a stream entry; the
   * audio line without LANGUAGE and the closed-captions line are the ones TrackLoader leaves out.
   */
  private static final String PLAYLIST = "#EXTM3U\n"
      + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"s\",LANGUAGE=\"en\",URI=\"subs/en.m3u8\"\n"
      + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"s\",LANGUAGE=\"fr\",URI=\"https://cdn.test/fr.m3u8\"\n"
      + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",LANGUAGE=\"en\",NAME=\"English\",URI=\"audio/en.m3u8\"\n"
      + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",LANGUAGE=\"es\",URI=\"audio/es.m3u8\"\n"
      + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",NAME=\"No language\",URI=\"audio/x.m3u8\"\n"
      + "#EXT-X-MEDIA:TYPE=CLOSED-CAPTIONS,GROUP-ID=\"c\",LANGUAGE=\"de\",INSTREAM-ID=\"CC1\"\n"
      + "#EXT-X-STREAM-INF:BANDWIDTH=2500000,AUDIO=\"a\"\nvideo/720.m3u8\n";

  /**
   * Returns a file: URI so that TrackLoader's URL reading needs no network and relative URIs
   * resolve against the temp folder.
   */
  private static String playlist() throws Exception {
    File file = File.createTempFile("master", ".m3u8");
    Files.writeString(file.toPath(), PLAYLIST);
    return file.toURI().toString();
  }

  /**
   * Polls up to 500 times at 10 ms, about 5 s, idling the main looper each turn so TrackLoader's
   * posted callback can run; on timeout it returns quietly and the caller's assertion fails.
   */
  private static void await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      Host.idle(0);
    }
  }

  private static SessionManager sessions(Host host) {
    return CastContext.getSharedInstance(host.activity).getSessionManager();
  }

  /** Starts a stream view and picks a cast device through its cast button. */
  private static Host castStream(String license, String source) {
    Host host = new Host();
    host.castHidden = false;
    host.license = license;
    host.source = source;
    host.start();
    host.load(60_000);
    Host.idle(2_000);
    // initCast is called twice in a row, and the test still expects a single startCast event.
    host.view.initCast();
    host.view.initCast();
    Host.idle(0);
    host.view.castButton.pickRoute("Living room");
    return host;
  }

  @Test
  public void streamIsCastAndComesBack() {
    Host host = castStream(null, "https://media.test/master.m3u8");
    // While casting, the cast button is hidden and local play is stopped; the load request starts
    // at 2_000, the local position after the 2 s idle.
    assertEquals(View.GONE, host.view.castButton.getVisibility());
    assertTrue(host.view.castButton.shownChooser instanceof CastDialogFactory);
    assertFalse(host.player.isPlaying());
    RemoteMediaClient receiver = sessions(host).getCurrentCastSession().getRemoteMediaClient();
    MediaLoadRequestData request = receiver.loaded;
    assertEquals("https://media.test/master.m3u8", request.mediaInfo.contentId);
    assertEquals("Title", request.mediaInfo.metadata.strings.get(MediaMetadata.KEY_TITLE));
    assertEquals("https://media.test/art.png", request.mediaInfo.metadata.images.get(0).url.toString());
    assertEquals(2_000, request.currentTime);
    assertEquals(1, host.values("startCast", "eventType").size());
    Intent started = shadowOf(host.activity).getNextStartedActivity();
    assertEquals(CustomExpandedControllerActivity.class.getName(), started.getComponent().getClassName());

    host.view.resumePlayback();
    assertFalse(host.player.isPlaying());
    receiver.setPlayerState(MediaStatus.PLAYER_STATE_PLAYING);
    Host.idle(1_000);
    receiver.setPlayerState(MediaStatus.PLAYER_STATE_PAUSED);
    assertTrue(host.types().containsAll(List.of("castPlay", "castPause")));
    // castPosition uses the same ×1,000 scale, so 2_500_000.0 is 2_500 ms, half a second past the
    // 2_000 start.
    assertTrue(host.values("castPosition", "position").contains(2_500_000.0));
    host.view.seekTo(0);
    assertEquals(List.of(true), host.values("activeCastSession", "activeCastSession"));

    int ended = sessions(host).endedSessions;
    // stopCast resumes local play at 3_000, where 1 s of remote play from 2_000 ended, ends
    // exactly one session and reports activeCastSession false.
    host.view.stopCast();
    assertTrue(host.player.isPlaying());
    assertEquals(3_000, host.player.getCurrentPosition());
    List<Object> active = host.values("activeCastSession", "activeCastSession");
    assertEquals(false, active.get(active.size() - 1));
    assertTrue(host.types().contains("stopCast"));
    assertEquals(ended + 1, sessions(host).endedSessions);
    assertNull(sessions(host).getCurrentCastSession());

    // The expanded controller can still be opened after the cast ends, and its intent carries
    // FLAG_ACTIVITY_NEW_TASK.
    host.view.openExpandedController();
    assertTrue((shadowOf(host.activity).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }

  @Test
  public void failedOrSuspendedSessionsReturnToLocalPlay() {
    Host host = castStream(null, "https://media.test/master.m3u8");
    // A suspended session is treated as an end of cast: local play resumes and stopCast is sent.
    sessions(host).suspendSession();
    assertNull(sessions(host).getCurrentCastSession());
    assertTrue(host.player.isPlaying());
    assertTrue(host.types().contains("stopCast"));

    host.view.initCast();
    host.view.pausePlayback();
    // A session that fails to start leaves casting off, so resumePlayback plays locally.
    sessions(host).failSessionStart("Kitchen");
    host.view.resumePlayback();
    assertTrue(host.player.isPlaying());

    host.view.castButton.pickRoute("Kitchen");
    // An IDLE state with reason CANCELED returns to local play without reporting the video as
    // ended.
    sessions(host).getCurrentCastSession().getRemoteMediaClient()
        .setPlayerState(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_CANCELED);
    assertTrue(host.player.isPlaying());
    assertFalse(host.types().contains("endVideo"));
    host.view.dispose();
  }

  @Test
  public void drmStreamIsCastWithThePlaylistTracks() throws Exception {
    Host host = castStream("https://license.test/wv", playlist());
    // The four tracks are the two subtitle and two audio renditions that have a language; await
    // gives TrackLoader's background reads time to finish.
    await(() -> host.view.mediaTracks.size() == 4);
    // The cast is restarted so that the new load request carries the loaded tracks.
    host.view.stopCast();
    host.view.initCast();
    Host.idle(0);
    host.view.castButton.pickRoute("Living room");

    RemoteMediaClient receiver = sessions(host).getCurrentCastSession().getRemoteMediaClient();
    List<MediaTrack> tracks = receiver.loaded.mediaInfo.mediaTracks;
    assertEquals(4, tracks.size());
    for (int i = 0; i < 4; i++) assertEquals(i + 1, tracks.get(i).id);
    // The license URL travels to the receiver in the media info's customData.
    assertEquals("https://license.test/wv/key?ua", receiver.loaded.mediaInfo.customData.getString("licenseUrl"));
    host.view.stopCast();
  }

  @Test
  public void trackLoaderReadsTheRenditionsOfOneType() throws Exception {
    String url = playlist();
    Map<?, ?>[] audio = new Map<?, ?>[1];
    TrackLoader.loadAudioTracks(url, tracks -> audio[0] = tracks);
    await(() -> audio[0] != null);
    // base is the temp folder URI up to the last slash; relative URIs resolve against it, while
    // the absolute French URI is kept as it is.
    String base = url.substring(0, url.lastIndexOf('/') + 1);
    assertEquals(Map.of("en", base + "audio/en.m3u8", "es", base + "audio/es.m3u8"), audio[0]);

    Map<?, ?>[] subtitles = new Map<?, ?>[1];
    TrackLoader.loadSubtitleTracks(url, tracks -> subtitles[0] = tracks);
    await(() -> subtitles[0] != null);
    assertEquals(Map.of("en", base + "subs/en.m3u8", "fr", "https://cdn.test/fr.m3u8"), subtitles[0]);
  }
}
