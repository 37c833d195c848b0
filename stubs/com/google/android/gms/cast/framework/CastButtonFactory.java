// Stand-in for the Cast framework's CastButtonFactory: a cast device picked through the button starts a
// cast session.
package com.google.android.gms.cast.framework;

import android.content.Context;
import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
  public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    button.routeListener =
        route -> CastContext.getSharedInstance(context).getSessionManager().startSession(route);
  }
}
