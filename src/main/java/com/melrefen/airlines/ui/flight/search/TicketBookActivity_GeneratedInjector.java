/*
 * Declares the Hilt entry point, installed in the activity component, through which
 * TicketBookActivity receives its member injection.
 */
package com.melrefen.airlines.ui.flight.search;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
        topLevelClass = TicketBookActivity.class
)
public interface TicketBookActivity_GeneratedInjector {
    void injectTicketBookActivity(TicketBookActivity ticketBookActivity);
}
