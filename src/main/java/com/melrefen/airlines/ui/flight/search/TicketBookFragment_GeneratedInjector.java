/*
 * Declares the entry point through which Hilt's fragment component injects a TicketBookFragment,
 * by calling injectTicketBookFragment with the fragment instance during its injection.
 */
package com.melrefen.airlines.ui.flight.search;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TicketBookFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface TicketBookFragment_GeneratedInjector {
  void injectTicketBookFragment(TicketBookFragment ticketBookFragment);
}
