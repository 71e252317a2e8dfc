/*
 * Supplies the view-model key string from the key module through a stateless, shared factory.
 */
package com.zalnolia.melrefen.alipay;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata(
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AliPayCallbackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Returns one shared instance kept in a nested holder class, created when the holder is first
  // loaded; sharing is possible because the factory keeps no state.
  public static AliPayCallbackViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws instead of passing null on if the module method ever returns null.
    return Preconditions.checkNotNullFromProvides(AliPayCallbackViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final AliPayCallbackViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AliPayCallbackViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
