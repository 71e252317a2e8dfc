package com.melrefen.airlines.ui.settings;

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
    private BindsModule() {
    }
  }

  @Module
  @InstallIn(value = ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // The key is the fully qualified class name and must change whenever the ViewModel class is
      // renamed or moved.
      return "com.melrefen.airlines.ui.settings.PrivacyPermissionSettingsViewModel";
    }
  }
}
