/*
 * Hilt entry point in the activity component; its single method injects the declared dependencies
 * into a MajorClientPassengerActivity instance.
 */
package com.melrefen.airlines.ui.flight.book;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MajorClientPassengerActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MajorClientPassengerActivity_GeneratedInjector {
  void injectMajorClientPassengerActivity(MajorClientPassengerActivity majorClientPassengerActivity);
}
