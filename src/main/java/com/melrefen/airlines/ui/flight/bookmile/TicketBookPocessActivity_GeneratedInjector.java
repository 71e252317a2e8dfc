/*
 * Hilt entry point installed in the activity component. Hilt_TicketBookPocessActivity casts its
 * component to this type and calls the method below to inject the activity.
 */
package com.melrefen.airlines.ui.flight.bookmile;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TicketBookPocessActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TicketBookPocessActivity_GeneratedInjector {
  void injectTicketBookPocessActivity(TicketBookPocessActivity ticketBookPocessActivity);
}
