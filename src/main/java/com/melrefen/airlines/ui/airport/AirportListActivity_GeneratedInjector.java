/*
 * Entry point in the activity component through which Hilt injects an AirportListActivity, reached
 * when the base activity casts its component to this interface.
 */
package com.melrefen.airlines.ui.airport;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AirportListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AirportListActivity_GeneratedInjector {
  void injectAirportListActivity(AirportListActivity airportlistactivity);
}
