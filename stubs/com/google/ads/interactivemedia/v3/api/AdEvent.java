// Stand-in for the IMA SDK's AdEvent (the SDK is not served here).
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
  AdEventType getType();

  enum AdEventType {
    CONTENT_PAUSE_REQUESTED,
    STARTED,
    CLICKED,
    SKIPPED,
    CONTENT_RESUME_REQUESTED,
    AD_BREAK_FETCH_ERROR
  }

  interface AdEventListener {
    void onAdEvent(AdEvent event);
  }
}
