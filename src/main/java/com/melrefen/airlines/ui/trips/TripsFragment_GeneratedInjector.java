/*
 * A Hilt entry point in the fragment component; the component uses injectTripsFragment to fill
 * TripsFragment's injected fields.
 */
package com.melrefen.airlines.ui.trips;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = TripsFragment.class
)
@GeneratedEntryPoint
public interface TripsFragment_GeneratedInjector {
  void injectTripsFragment(TripsFragment tripsFragment);
}
