/*
 * Supplies the view model's key string as a Factory<String> qualified with
 * HiltViewModelMap.KeySet. Both get and the static provide delegate to KeyModule.provide. The
 * factory holds no state, so create always returns the one instance kept in InstanceHolder.
 */
package com.melrefen.airlines.ui.flight.deeplink;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FlightDetailDeepLinkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FlightDetailDeepLinkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide returns null; the shown provide returns
    // a fixed literal.
    return Preconditions.checkNotNullFromProvides(FlightDetailDeepLinkViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    /**
     * The instance is created once, when InstanceHolder is first initialized on the first create
     * call, and every later call returns the same object.
     */
    public static final FlightDetailDeepLinkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlightDetailDeepLinkViewModel_HiltModules_KeyModule_ProvideFactory();

    public static FlightDetailDeepLinkViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
