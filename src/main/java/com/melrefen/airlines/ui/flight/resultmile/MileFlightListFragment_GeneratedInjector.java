/*
 * Hilt entry point, installed in the fragment component, that exposes one method for injecting the
 * fields of a MileFlightListFragment.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MileFlightListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MileFlightListFragment_GeneratedInjector {
  void injectMileFlightListFragment(MileFlightListFragment mileFlightListFragment);
}
