package com.melrefen.airlines.ui.flight.resultmile;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Hilt modules that register MileFlightListViewModel for injection through the Hilt ViewModel map.
 */
@OriginatingElement(
    topLevelClass = MileFlightListViewModel.class
)
public final class MileFlightListViewModel_HiltModules {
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
     * Map key for this ViewModel. It must equal the class's fully qualified name, or the lookup by
     * class fails.
     */
    public static String provide() {
      return "com.melrefen.airlines.ui.flight.resultmile.MileFlightListViewModel";
    }
  }
}
