/*
 * Hilt entry point installed in ActivityComponent. Hilt_PassengerActivity casts its component to
 * this interface and calls injectPassengerActivity once to fill the activity's members.
 */
package com.melrefen.airlines.ui.passenger;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PassengerActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PassengerActivity_GeneratedInjector {
  void injectPassengerActivity(PassengerActivity passengerActivity);
}
