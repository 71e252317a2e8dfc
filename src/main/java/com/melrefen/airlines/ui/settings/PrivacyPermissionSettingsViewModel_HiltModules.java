/*
 * Registers PrivacyPermissionSettingsViewModel with Hilt. BindsModule, installed in the view model
 * component, maps the class name to the view model as a ViewModel. KeyModule, installed in the
 * activity-retained component, adds that same name to the key set. If the class is renamed or
 * moved, both string keys must change together.
 */
package com.melrefen.airlines.ui.settings;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = PrivacyPermissionSettingsViewModel.class
)
public final class PrivacyPermissionSettingsViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.settings.PrivacyPermissionSettingsViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PrivacyPermissionSettingsViewModel vm);

    private BindsModule() {
    }
  }

  /**
   * The private constructor and static provide method mean this module is never instantiated.
   */
  @Module
  @InstallIn(value = ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.melrefen.airlines.ui.settings.PrivacyPermissionSettingsViewModel";
    }
  }
}
