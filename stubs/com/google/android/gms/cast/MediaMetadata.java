// Stand-in for the Cast SDK's MediaMetadata: a media type, strings by key and images.
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaMetadata {
  public static final int MEDIA_TYPE_MOVIE = 1;
  public static final String KEY_TITLE = "title";
  public static final String KEY_SUBTITLE = "subtitle";
  public final int mediaType;
  public final Map<String, String> strings = new HashMap<>();
  public final List<WebImage> images = new ArrayList<>();

  public MediaMetadata(int mediaType) {
    this.mediaType = mediaType;
  }

  public void addImage(WebImage image) {
    images.add(image);
  }

  /**
   * Stores any key, unlike the Cast SDK, which throws for keys of non-string type.
   */
  public void putString(String key, String value) {
    strings.put(key, value);
  }
}
