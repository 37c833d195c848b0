// Stand-in for Media3's Timeline: its windows' durations and the manifest the stream delivered.
package r3;

public class X_2 {
  private final Object manifest;
  private final long[] windowDurationsMs;

  public X_2(Object manifest, long... windowDurationsMs) {
    this.manifest = manifest;
    this.windowDurationsMs = windowDurationsMs;
  }

  /** The number of windows. */
  public int t() {
    return windowDurationsMs.length;
  }

  /** Fills and returns the window at index. */
  public d_2 r(int index, d_2 window) {
    window.durationMs = windowDurationsMs[index];
    window.d = manifest;
    return window;
  }

  /** A window: its duration (c) and the manifest (d). */
  public static class d_2 {
    public Object d;
    long durationMs;

    public long c() {
      return durationMs;
    }
  }
}
