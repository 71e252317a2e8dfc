/*
 * Hilt entry point installed in ActivityComponent; the component implements
 * injectFlightDetailActivity to fill a FlightDetailActivity's injected fields.
 */
package com.melrefen.airlines.ui.flight.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FlightDetailActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FlightDetailActivity_GeneratedInjector {
  void injectFlightDetailActivity(FlightDetailActivity flightDetailActivity);
}
