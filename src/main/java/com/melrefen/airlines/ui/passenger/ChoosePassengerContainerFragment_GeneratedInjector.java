/*
 * Hilt entry point installed in FragmentComponent. The component implements this interface, and
 * its single method fills the injected members of a ChoosePassengerContainerFragment.
 */
package com.melrefen.airlines.ui.passenger;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChoosePassengerContainerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ChoosePassengerContainerFragment_GeneratedInjector {
  void injectChoosePassengerContainerFragment(
      ChoosePassengerContainerFragment choosePassengerContainerFragment);
}
