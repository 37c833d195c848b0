// Stand-in for androidx.mediarouter's MediaRouteDialogFactory: makes the route chooser that the button
// shows; onRouteSelected is called when the user picks a route in it.
package androidx.mediarouter.app;

public class MediaRouteDialogFactory {
  public void onRouteSelected(String routeName) {}
}
