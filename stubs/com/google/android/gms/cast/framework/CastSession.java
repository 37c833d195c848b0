// Stand-in for the Cast framework's CastSession: a session with a cast device and its media client.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
  public final String deviceName;
  private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

  CastSession(String deviceName) {
    this.deviceName = deviceName;
  }

  public RemoteMediaClient getRemoteMediaClient() {
    return remoteMediaClient;
  }
}
