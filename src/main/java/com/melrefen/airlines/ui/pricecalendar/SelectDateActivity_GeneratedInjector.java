/*
 * Hilt entry point in the activity component: Hilt_SelectDateActivity casts its component to this
 * interface and calls injectSelectDateActivity to fill the activity's fields.
 */
package com.melrefen.airlines.ui.pricecalendar;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
   topLevelClass = SelectDateActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface SelectDateActivity_GeneratedInjector {
   // Sets every injected field on the given activity.
   void injectSelectDateActivity(SelectDateActivity activity);
}
