/*
 * Declares the injection entry point that Hilt's fragment component implements, which lets it fill
 * BookHomeFragment's @Inject fields through injectBookHomeFragment.
 */
package com.melrefen.airlines.ui.home;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BookHomeFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BookHomeFragment_GeneratedInjector {
  void injectBookHomeFragment(BookHomeFragment bookHomeFragment);
}
