/*
 * Declares the entry point the fragment component uses to inject a RefundChangeFragment2;
 * installing it in FragmentComponent makes that component implement the inject method.
 */
package com.melrefen.airlines.ui.flight.changes;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RefundChangeFragment2.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RefundChangeFragment2_GeneratedInjector {
  void injectRefundChangeFragment2(RefundChangeFragment2 refundChangeFragment2);
}
