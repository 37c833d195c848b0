package com.plenitas.plenitas_player.ChromeCast;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/** The full-screen cast controller. */
public class CustomExpandedControllerActivity extends ExpandedControllerActivity {}
