package com.melrefen.airlines.ui.flight.search;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = EditSearchFlightViewModel.class
)
public final class EditSearchFlightViewModel_HiltModules {

  /**
   * Empty module. Its install target is what ties this view model to ViewModelComponent.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {}
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * This string is the view model's key and has to stay equal to its fully qualified class name.
     */
    public static String provide() {
      return "com.melrefen.airlines.ui.flight.search.EditSearchFlightViewModel";
    }
  }
}
