// Stand-in for androidx.mediarouter's MediaRouteButton: a click shows its dialog factory's route chooser;
// the input side picks a route in it, which goes to the listener that set the button up.
package androidx.mediarouter.app;

import android.content.Context;
import android.view.View;
import java.util.function.Consumer;

public class MediaRouteButton extends View {
  private MediaRouteDialogFactory dialogFactory = new MediaRouteDialogFactory();
  public Consumer<String> routeListener;
  public MediaRouteDialogFactory shownChooser;

  public MediaRouteButton(Context context) {
    super(context);
  }

  public void setDialogFactory(MediaRouteDialogFactory dialogFactory) {
    this.dialogFactory = dialogFactory;
  }

  @Override
  public boolean performClick() {
    super.performClick();
    // Only records the factory; no chooser dialog is shown, unlike MediaRouteButton.
    shownChooser = dialogFactory;
    return true;
  }

  /** Input (user): picks the route named routeName in the chooser that is shown. */
  public void pickRoute(String routeName) {
    shownChooser.onRouteSelected(routeName);
    if (routeListener != null) routeListener.accept(routeName);
  }
}
