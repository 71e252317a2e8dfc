/*
 * Declares the injection entry point, installed in the fragment component, through which
 * ServicesHallFragment receives its injected fields.
 */
package com.melrefen.airlines.ui.services;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ServicesHallFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ServicesHallFragment_GeneratedInjector {
  void injectServicesHallFragment(ServicesHallFragment servicesHallFragment);
}
