/*
 * Hilt entry point in FragmentComponent; the component implements injectPassengerFragment, which
 * sets the injected members of a given PassengerFragment.
 */
package com.melrefen.airlines.ui.passenger;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PassengerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PassengerFragment_GeneratedInjector {
  void injectPassengerFragment(PassengerFragment passengerFragment);
}
