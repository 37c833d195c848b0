// Stand-in for the Flutter engine's platform view interface (the engine is not served here).
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
  View getView();

  void dispose();
}
