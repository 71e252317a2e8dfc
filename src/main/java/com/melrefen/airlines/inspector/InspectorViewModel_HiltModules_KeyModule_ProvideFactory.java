/*
 * Supplies the InspectorViewModel key string to Dagger's key-set multibinding by delegating to
 * KeyModule.provide. One shared instance, which keeps no state, serves every caller, and each get
 * returns the value after a non-null check.
 */
package com.melrefen.airlines.inspector;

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
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class InspectorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InspectorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key fails here
    // instead of entering the set.
    return Preconditions.checkNotNullFromProvides(InspectorViewModel_HiltModules.KeyModule.provide());
  }

  // Holder idiom: INSTANCE is created once, when this nested class is first initialized by the
  // first create or getInstance call.
  public static final class InstanceHolder {
    public static final InspectorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InspectorViewModel_HiltModules_KeyModule_ProvideFactory();

    public static InspectorViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
