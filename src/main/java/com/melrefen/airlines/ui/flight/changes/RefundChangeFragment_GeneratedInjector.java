/*
 * Declares the entry point the fragment component uses to inject a RefundChangeFragment; being
 * installed in FragmentComponent, that component supplies the implementation of
 * injectRefundChangeFragment.
 */
package com.melrefen.airlines.ui.flight.changes;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RefundChangeFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RefundChangeFragment_GeneratedInjector {
  void injectRefundChangeFragment(RefundChangeFragment refundChangeFragment);
}
