package com.melrefen.airlines.ui.airport;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = AirportViewModel.class
)
public final class AirportViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned name must equal AirportViewModel's fully qualified class name, because Hilt
     * uses it as the key for this view model.
     */
    public static String provide() {
      return "com.melrefen.airlines.ui.airport.AirportViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
