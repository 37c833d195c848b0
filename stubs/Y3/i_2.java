// Stand-in for Media3's DefaultBandwidthMeter: estimates the bitrate from the transfers reported to it.
package Y3;

import android.content.Context;

public class i_2 {
  private long bytes;
  private long millis;

  public static class b_2 {
    public b_2(Context context) {}

    public i_2 a() {
      return new i_2();
    }
  }

  /** The bitrate estimate in bits per second: the bytes transferred over the time they took. */
  public long e() {
    return millis == 0 ? 0 : bytes * 8000 / millis;
  }

  /** Input (network): a transfer of bytes that took millis. */
  public void onTransfer(long bytes, long millis) {
    this.bytes += bytes;
    this.millis += millis;
  }
}
