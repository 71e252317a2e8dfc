/*
 * Hilt entry point through which the activity component injects FlightDetailActivity's fields; the
 * component implements injectFlightDetailActivity and calls it with the activity.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = FlightDetailActivity.class)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface FlightDetailActivity_GeneratedInjector {
  void injectFlightDetailActivity(FlightDetailActivity unsafeCastedInstance);
}
