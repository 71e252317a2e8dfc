/*
 * Declares the entry point through which Hilt's fragment component injects a
 * TicketMulBookFragment, by calling injectTicketMulBookFragment with the fragment instance during
 * its injection.
 */
package com.melrefen.airlines.ui.flight.search;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TicketMulBookFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface TicketMulBookFragment_GeneratedInjector {
  void injectTicketMulBookFragment(TicketMulBookFragment ticketMulBookFragment);
}
