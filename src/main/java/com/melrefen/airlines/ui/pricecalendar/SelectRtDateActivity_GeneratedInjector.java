/*
 * Declares the Hilt entry point, installed in the ActivityComponent, through which
 * SelectRtDateActivity receives its injected members.
 */
package com.melrefen.airlines.ui.pricecalendar;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SelectRtDateActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SelectRtDateActivity_GeneratedInjector {
  void injectSelectRtDateActivity(SelectRtDateActivity selectRtDateActivity);
}
