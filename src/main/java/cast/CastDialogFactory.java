package cast;

import androidx.mediarouter.app.MediaRouteDialogFactory;

/** The cast button's dialogs: a device picked in its route chooser marks the CastHelper connected. */
public class CastDialogFactory extends MediaRouteDialogFactory {
  private final CastHelper castHelper;

  public CastDialogFactory(CastHelper castHelper) {
    this.castHelper = castHelper;
  }

  @Override
  public void onRouteSelected(String routeName) {
    // This only marks a device connected; isCasting also needs setCastActive(true).
    castHelper.setCastConnected(true);
  }
}
