// Stand-in for the Cast SDK's MediaInfo: what a receiver is asked to play.
package com.google.android.gms.cast;

import java.util.List;
import org.json.JSONObject;

public class MediaInfo {
  public static final int STREAM_TYPE_BUFFERED = 1;
  public final String contentId;
  public int streamType;
  public MediaMetadata metadata;
  public List<MediaTrack> mediaTracks;
  public JSONObject customData;

  MediaInfo(String contentId) {
    this.contentId = contentId;
  }

  public static class Builder {
    private final MediaInfo info;

    public Builder(String contentId) {
      info = new MediaInfo(contentId);
    }

    /**
     * Any int is stored here, unlike the Cast SDK's builder, which throws IllegalArgumentException
     * for a value that is not a stream type.
     */
    public Builder setStreamType(int streamType) {
      info.streamType = streamType;
      return this;
    }

    public Builder setMetadata(MediaMetadata metadata) {
      info.metadata = metadata;
      return this;
    }

    public Builder setMediaTracks(List<MediaTrack> mediaTracks) {
      info.mediaTracks = mediaTracks;
      return this;
    }

    public Builder setCustomData(JSONObject customData) {
      info.customData = customData;
      return this;
    }

    public MediaInfo build() {
      return info;
    }
  }
}
