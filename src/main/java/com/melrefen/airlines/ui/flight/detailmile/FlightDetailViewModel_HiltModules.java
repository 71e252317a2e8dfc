package com.melrefen.airlines.ui.flight.detailmile;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Hilt modules tied to FlightDetailViewModel. KeyModule publishes its class name so Hilt can
 * create it by injection.
 */
@OriginatingElement(
    topLevelClass = FlightDetailViewModel.class
)
public final class FlightDetailViewModel_HiltModules {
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

    public static String provide() {
      return "com.melrefen.airlines.ui.flight.detailmile.FlightDetailViewModel";
    }
  }
}
