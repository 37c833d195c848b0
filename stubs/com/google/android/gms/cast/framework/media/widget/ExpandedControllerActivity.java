// Stand-in for the Cast framework's ExpandedControllerActivity, the full-screen cast controller (its
// controls are not drawn here).
package com.google.android.gms.cast.framework.media.widget;

import android.app.Activity;

public class ExpandedControllerActivity extends Activity {}
