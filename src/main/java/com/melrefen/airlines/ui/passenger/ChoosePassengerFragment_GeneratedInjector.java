/*
 * Exposes one method through Hilt's FragmentComponent that populates the injected fields of a
 * ChoosePassengerFragment; the component itself implements this interface.
 */
package com.melrefen.airlines.ui.passenger;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChoosePassengerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ChoosePassengerFragment_GeneratedInjector {
  void injectChoosePassengerFragment(ChoosePassengerFragment choosePassengerFragment);
}
