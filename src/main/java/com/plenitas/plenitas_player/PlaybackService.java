package com.plenitas.plenitas_player;

import L4.MediaSession;
import L4.MediaSessionService;
import util.PlaybackHelper;

/** The media session service: serves a media session for the player that PlaybackHelper holds. */
public class PlaybackService extends MediaSessionService {
  public static PlaybackService instance;
  private MediaSession session;

  @Override
  public void onCreate() {
    super.onCreate();
    // The session takes whatever player PlaybackHelper holds when onCreate runs, so the view must
    // set it first.
    session = new MediaSession(this, PlaybackHelper.getPlayer());
    instance = this;
  }

  @Override
  public MediaSession onGetSession() {
    return session;
  }

  /** Releases the session and stops the service. */
  public void release() {
    session.release();
    stopSelf();
    // instance is cleared only after the session is released and the service is stopped.
    instance = null;
  }
}
