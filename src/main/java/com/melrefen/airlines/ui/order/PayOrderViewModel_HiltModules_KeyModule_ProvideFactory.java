/*
 * Supplies KeyModule's key string to the graph. Both get and provide return it after a null check,
 * and create hands out one shared factory.
 */
package com.melrefen.airlines.ui.order;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PayOrderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PayOrderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key can never
    // reach the set.
    return Preconditions.checkNotNullFromProvides(PayOrderViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    /**
     * The instance sits in a nested class, so it is created only when InstanceHolder is first
     * used, and JVM class initialization ensures there is exactly one. The factory holds no state,
     * so a single shared copy serves every caller.
     */
    public static final PayOrderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PayOrderViewModel_HiltModules_KeyModule_ProvideFactory();

    public static PayOrderViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
