/*
 * Declares the entry point the activity component uses to inject a FlightDetailDeepLinkActivity;
 * Hilt_FlightDetailDeepLinkActivity casts its component to this interface and calls the method on
 * itself.
 */
package com.melrefen.airlines.ui.flight.deeplink;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FlightDetailDeepLinkActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FlightDetailDeepLinkActivity_GeneratedInjector {
  void injectFlightDetailDeepLinkActivity(FlightDetailDeepLinkActivity flightDetailDeepLinkActivity);
}
