package util;

import android.util.Log;

/** Writes to Android's log when logging is enabled. */
public final class Logger {
  public enum Level { DEBUG, ERROR }

  public static void log(boolean enabled, String[] tags, String message, Level level) {
    if (!enabled) return;
    // Tags are joined with colons: {"A", "B"} gives the tag "A:B".
    String tag = String.join(":", tags);
    if (level == Level.ERROR) Log.e(tag, message);
    else Log.d(tag, message);
  }
}
