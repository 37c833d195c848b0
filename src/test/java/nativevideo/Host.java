/*
 * Tests set the package-private fields first and then call start, which passes them to the
 * NativeVideoView constructor in its fixed argument order. start also mounts the view in a
 * Robolectric activity and records every event map in the order it arrives. types and values
 * filter that list, and idle advances the main looper's clock so the view's timers and posted work
 * run.
 */
package nativevideo;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.app.Activity;
import androidx.media3.exoplayer.ExoPlayer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import r3.g0_2;
import r3.u_2;

/** Does the Flutter host's part for a test: creates the view as the host does and keeps the events. */
class Host {
  final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  final SessionController controller = new SessionController();
  final List<Map<?, ?>> events = new ArrayList<>();
  String cacheKey;
  String source = "https://media.test/master.m3u8";
  String adTag;
  String license;
  String preferredLanguage;
  boolean local;
  boolean pip;
  boolean live;
  boolean dvr;
  /**
   * castHidden defaults to true, so the cast button stays hidden unless a test clears it.
   */
  boolean castHidden = true;
  boolean loop;
  boolean mediaSession;
  boolean timedMetadata;
  int startSec;
  NativeVideoView view;
  ExoPlayer player;

  NativeVideoView start() {
    view = new NativeVideoView(activity, cacheKey, source, adTag, local, controller, license, "/key",
        preferredLanguage, pip, startSec, "Title", "Subtitle", "https://media.test/art.png", live,
        activity, "?ua", dvr, castHidden, loop, true, true, mediaSession, timedMetadata);
    activity.setContentView(view.getView());
    // Each event is cast to a Map, so an event of any other type would throw here.
    view.setEventSink(event -> events.add((Map<?, ?>) event));
    player = view.player;
    return view;
  }

  /** The stream loads with a 720p video track and English and Spanish audio. */
  void load(long durationMs) {
    // Durations are in milliseconds, and events report times multiplied by 1,000: 60_000 gives a
    // loadedContent duration of 60_000_000.0.
    player.streamLoaded(durationMs, null, new g0_2(
        new g0_2.a_2(2, 0, new u_2(null, null, 2_500_000, 1280, 720)),
        new g0_2.a_2(1, 0, new u_2(null, "en", 128_000, 0, 0), new u_2(null, "es", 128_000, 0, 0))));
  }

  static void idle(long ms) {
    ShadowLooper.idleMainLooper(ms, MILLISECONDS);
  }

  List<String> types() {
    return events.stream().map(e -> (String) e.get("eventType")).collect(Collectors.toList());
  }

  /** The values under key of the events of type. */
  List<Object> values(String type, String key) {
    // An event without the key adds null, so the list has one entry per event of that type.
    return events.stream().filter(e -> type.equals(e.get("eventType"))).map(e -> e.get(key))
        .collect(Collectors.toList());
  }
}
