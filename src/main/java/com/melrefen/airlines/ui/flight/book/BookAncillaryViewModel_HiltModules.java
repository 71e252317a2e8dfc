package com.melrefen.airlines.ui.flight.book;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Registers BookAncillaryViewModel with Hilt's view model lookup.
 */
@OriginatingElement(
    topLevelClass = BookAncillaryViewModel.class
)
public final class BookAncillaryViewModel_HiltModules {

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key must equal the fully qualified class name. Moving or renaming the class requires
     * changing this string too.
     */
    public static String provide() {
      return "com.melrefen.airlines.ui.flight.book.BookAncillaryViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
