package com.melrefen.airlines.ui.flight.book;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Registers BookFlightViewModel with Hilt's view model lookup.
 */
@OriginatingElement(
    topLevelClass = BookFlightViewModel.class
)
public final class BookFlightViewModel_HiltModules {

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key must equal the fully qualified class name. Renaming or moving the class requires
     * updating this string.
     */
    public static String provide() {
      return "com.melrefen.airlines.ui.flight.book.BookFlightViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
