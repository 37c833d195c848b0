// Stand-in for the Cast framework's SessionManager, with the cast device behind it: its input side
// starts a session (a device picked), fails to, or suspends it.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
  private final List<SessionManagerListener> listeners = new ArrayList<>();
  private CastSession current;
  public int endedSessions;

  public CastSession getCurrentCastSession() {
    return current;
  }

  public void addSessionManagerListener(SessionManagerListener listener) {
    listeners.add(listener);
  }

  public void removeSessionManagerListener(SessionManagerListener listener) {
    listeners.remove(listener);
  }

  /**
   * This ignores stopCasting; in the Cast SDK, true also stops the receiver application.
   */
  public void endCurrentSession(boolean stopCasting) {
    CastSession session = current;
    if (session == null) return;
    endedSessions++;
    for (SessionManagerListener l : new ArrayList<>(listeners)) l.onSessionEnding(session);
    current = null;
    for (SessionManagerListener l : new ArrayList<>(listeners)) l.onSessionEnded(session, 0);
  }

  // Input side: the cast device.

  /** A session starts on the device. */
  public void startSession(String deviceName) {
    CastSession session = new CastSession(deviceName);
    for (SessionManagerListener l : new ArrayList<>(listeners)) l.onSessionStarting(session);
    current = session;
    for (SessionManagerListener l : new ArrayList<>(listeners)) l.onSessionStarted(session, deviceName);
  }

  /** A session on the device fails to start. */
  public void failSessionStart(String deviceName) {
    CastSession session = new CastSession(deviceName);
    for (SessionManagerListener l : new ArrayList<>(listeners)) l.onSessionStarting(session);
    for (SessionManagerListener l : new ArrayList<>(listeners)) l.onSessionStartFailed(session, 1);
  }

  /** The current session is suspended (the device dropped off the network). */
  public void suspendSession() {
    for (SessionManagerListener l : new ArrayList<>(listeners)) l.onSessionSuspended(current, 1);
  }
}
