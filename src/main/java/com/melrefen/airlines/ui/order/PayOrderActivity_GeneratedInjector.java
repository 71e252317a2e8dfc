/*
 * Entry point installed in the activity component; calling injectPayOrderActivity fills that
 * activity's injected fields from the component's bindings.
 */
package com.melrefen.airlines.ui.order;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PayOrderActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface PayOrderActivity_GeneratedInjector {
  void injectPayOrderActivity(PayOrderActivity payOrderActivity);
}
