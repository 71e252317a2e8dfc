package com.melrefen.airlines.ui.main;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Registers CommonViewModel's key with Hilt, so its view model factory can create this class.
 */
@OriginatingElement(
    topLevelClass = CommonViewModel.class
)
public final class CommonViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Must equal CommonViewModel's fully qualified class name, or Hilt will not find it.
     */
    public static String provide() {
      return "com.melrefen.airlines.ui.main.CommonViewModel";
    }
  }
}
