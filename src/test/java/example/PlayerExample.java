package example;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.app.Activity;
import nativevideo.NativeVideoView;
import nativevideo.SessionController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import r3.g0_2;
import r3.u_2;

/**
 * Does the Flutter host's part: creates a view for a stream, shows it, prints every event, and lets
 * the stand-in stream play it through pause, seek, resume and its end. Run it with
 * mvn -B -q test -Dtest=PlayerExample -Dsurefire.failIfNoSpecifiedTests=false -Dsource=URL -Dtitle=TITLE
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerExample {
  @Test
  public void play() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The arguments are positional in the same order Host.start uses.
    NativeVideoView view = new NativeVideoView(activity, null,
        System.getProperty("source", "https://media.example/stream/master.m3u8"), null, false,
        new SessionController(), null, null, null, false, 0, System.getProperty("title", "Example"),
        "A stream", null, false, activity, null, false, true, false, false, true, false, false);
    activity.setContentView(view.getView());
    view.setEventSink(event -> System.out.println("event " + event));

    // A 3 000 ms stream with one HD video track and English and German audio.
    view.player.streamLoaded(3_000, null, new g0_2(
        new g0_2.a_2(2, 0, new u_2("HD", null, 2_500_000, 1280, 720)),
        new g0_2.a_2(1, 0, new u_2(null, "en", 128_000, 0, 0), new u_2(null, "de", 128_000, 0, 0))));
    // Plays 1 200 ms before pausing.
    ShadowLooper.idleMainLooper(1_200, MILLISECONDS);
    view.pausePlayback();
    view.seekTo(500);
    view.resumePlayback();
    // Starting from 500 ms, 3 000 ms of idle time passes the 3 000 ms end, so the end events are
    // printed.
    ShadowLooper.idleMainLooper(3_000, MILLISECONDS);
    view.dispose();
  }
}
