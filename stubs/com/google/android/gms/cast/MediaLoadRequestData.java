// Stand-in for the Cast SDK's MediaLoadRequestData: the media to load and the position to start at.
package com.google.android.gms.cast;

public class MediaLoadRequestData {
  public MediaInfo mediaInfo;
  public long currentTime;

  public static class Builder {
    private final MediaLoadRequestData data = new MediaLoadRequestData();

    public Builder setMediaInfo(MediaInfo mediaInfo) {
      data.mediaInfo = mediaInfo;
      return this;
    }

    public Builder setCurrentTime(long currentTime) {
      data.currentTime = currentTime;
      return this;
    }

    public MediaLoadRequestData build() {
      return data;
    }
  }
}
