/*
 * Declares a Hilt entry point, installed in ActivityComponent, whose method injects the
 * dependencies of a TicketBookPocessActivity instance.
 */
package com.melrefen.airlines.ui.flight.book;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = TicketBookPocessActivity.class
)
public interface TicketBookPocessActivity_GeneratedInjector {
  void injectTicketBookPocessActivity(TicketBookPocessActivity activity);
}
