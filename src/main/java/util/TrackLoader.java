package util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an HLS master playlist off the main thread and hands its #EXT-X-MEDIA renditions of one type to
 * the callback on the main thread, as language → absolute URI.
 */
public final class TrackLoader {
  public interface Callback {
    void onTracksLoaded(Map<String, String> tracks);
  }

  public static void loadSubtitleTracks(String url, Callback callback) {
    load(url, "SUBTITLES", callback);
  }

  public static void loadAudioTracks(String url, Callback callback) {
    load(url, "AUDIO", callback);
  }

  static void load(String url, String type, Callback callback) {
    Handler main = new Handler(Looper.getMainLooper());
    // The URL is read on a new thread for each call, never on the main thread.
    new Thread(() -> {
      // The map keeps playlist order. A repeated language keeps its first place and takes the last
      // URI.
      Map<String, String> tracks = new LinkedHashMap<>();
      try (BufferedReader reader = new BufferedReader(
          new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
        for (String line; (line = reader.readLine()) != null; ) {
          // Only tags of the asked TYPE count, so CLOSED-CAPTIONS renditions are skipped.
          if (!line.startsWith("#EXT-X-MEDIA:") || !type.equals(attribute(line, "TYPE"))) continue;
          String language = attribute(line, "LANGUAGE");
          String uri = attribute(line, "URI");
          // Renditions without LANGUAGE or URI are dropped. Relative URIs are resolved against the
          // playlist URL, so "subs/en.m3u8" next to ".../master.m3u8" gives ".../subs/en.m3u8".
          // Absolute URIs are kept as they are.
          if (language != null && uri != null) tracks.put(language, new URL(new URL(url), uri).toString());
        }
      } catch (IOException e) {
        Log.e("TrackLoader", "Cannot read the playlist " + url, e);
        // If reading fails, or the URL is malformed, the callback never runs.
        return;
      }
      main.post(() -> callback.onTracksLoaded(tracks));
    }).start();
  }

  /** The value of an attribute of a tag line, unquoted, or null. */
  static String attribute(String line, String name) {
    // The [:,] prefix makes the name start an attribute, so LANGUAGE does not match inside
    // ASSOC-LANGUAGE.
    Matcher m = Pattern.compile("[:,]" + name + "=(\"([^\"]*)\"|[^,]*)").matcher(line);
    if (!m.find()) return null;
    // Group 2 is the text inside the quotes. An unquoted value such as TYPE=AUDIO comes from group
    // 1.
    return m.group(2) != null ? m.group(2) : m.group(1);
  }
}
