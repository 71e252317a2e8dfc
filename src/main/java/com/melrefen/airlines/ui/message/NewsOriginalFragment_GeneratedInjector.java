package com.melrefen.airlines.ui.message;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Fragment-component entry point through which NewsOriginalFragment gets its fields injected.
 */
@OriginatingElement(
    topLevelClass = NewsOriginalFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface NewsOriginalFragment_GeneratedInjector {
  void injectNewsOriginalFragment(NewsOriginalFragment newsOriginalFragment);
}
