package com.melrefen.airlines.ui.flight.search;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = SearchFlightViewModel.class
)
public final class SearchFlightViewModel_HiltModules {

  /**
   * Empty module whose install target places this view model in ViewModelComponent.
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
     * This key string has to stay equal to the view model's fully qualified class name.
     */
    public static String provide() {
      return "com.melrefen.airlines.ui.flight.search.SearchFlightViewModel";
    }
  }
}
