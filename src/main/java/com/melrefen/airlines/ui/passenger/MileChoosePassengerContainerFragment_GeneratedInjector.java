/*
 * Hilt entry point installed in FragmentComponent. The component implements its one method, which
 * sets the injected members of a MileChoosePassengerContainerFragment.
 */
package com.melrefen.airlines.ui.passenger;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MileChoosePassengerContainerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MileChoosePassengerContainerFragment_GeneratedInjector {
  void injectMileChoosePassengerContainerFragment(
      MileChoosePassengerContainerFragment mileChoosePassengerContainerFragment);
}
