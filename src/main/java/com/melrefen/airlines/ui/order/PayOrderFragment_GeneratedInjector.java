/*
 * Entry point installed in the fragment component; calling injectPayOrderFragment fills that
 * fragment's injected fields from the component's bindings.
 */
package com.melrefen.airlines.ui.order;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PayOrderFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface PayOrderFragment_GeneratedInjector {
  void injectPayOrderFragment(PayOrderFragment payOrderFragment);
}
