/*
 * Hilt entry point installed in the activity component. The component implements
 * injectFlightExchangeListActivity to fill the injected members of FlightExchangeListActivity.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FlightExchangeListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FlightExchangeListActivity_GeneratedInjector {
  void injectFlightExchangeListActivity(FlightExchangeListActivity flightExchangeListActivity);
}
