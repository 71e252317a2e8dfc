package com.melrefen.airlines.ui.flight.book;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = MajorClientPassengerViewModel.class
)
public final class MajorClientPassengerViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key must equal the view model's fully qualified class name, or Hilt cannot match the
     * view model to its binding.
     */
    public static String provide() {
      return "com.melrefen.airlines.ui.flight.book.MajorClientPassengerViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Declares no bindings.
     */
    private BindsModule() {
    }
  }
}
