/*
 * Hands out the PrivacyPermissionSettingsViewModel key string through one shared factory instance.
 * get delegates to provide, which reads KeyModule.provide and checks that the value is non-null.
 * It throws if null is ever returned, so the key set never receives a null from here.
 */
package com.melrefen.airlines.ui.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class PrivacyPermissionSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PrivacyPermissionSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PrivacyPermissionSettingsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built when the holder class is first initialized, so every create call returns
   * this same object.
   */
  public static final class InstanceHolder {
    public static final PrivacyPermissionSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrivacyPermissionSettingsViewModel_HiltModules_KeyModule_ProvideFactory();

    public static PrivacyPermissionSettingsViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
