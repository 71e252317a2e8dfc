/*
 * Hilt entry point installed in the fragment component, through which FlightListFragment receives
 * its injected fields. Its one method takes the fragment instance to fill.
 */
package com.melrefen.airlines.ui.flight.result;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FlightListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FlightListFragment_GeneratedInjector {
  /**
   * Called with the fragment whose fields should be populated from the fragment component.
   */
  void injectFlightListFragment(FlightListFragment flightListFragment);
}
