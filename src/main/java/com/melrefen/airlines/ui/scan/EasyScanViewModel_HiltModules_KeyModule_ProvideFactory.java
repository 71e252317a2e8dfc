/*
 * Supplies the view model key string from KeyModule.provide() to the dependency graph through one
 * shared, stateless factory instance.
 */
package com.melrefen.airlines.ui.scan;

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
public final class EasyScanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EasyScanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates the single shared instance the first time create() is called, using
    // class initialization for one-time setup.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, because a value from a @Provides method may not be
    // null here.
    return Preconditions.checkNotNullFromProvides(EasyScanViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final EasyScanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EasyScanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
