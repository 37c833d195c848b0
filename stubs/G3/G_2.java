// Stand-in for Media3's HttpMediaDrmCallback: where license requests go (none are sent here).
package G3;

public class G_2 {
  public final String licenseUrl;
  public final x3.q_2.b_2 dataSourceFactory;

  public G_2(String licenseUrl, x3.q_2.b_2 dataSourceFactory) {
    this.licenseUrl = licenseUrl;
    this.dataSourceFactory = dataSourceFactory;
  }
}
