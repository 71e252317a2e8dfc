package com.melrefen.airlines.ui.passenger;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = PassengerViewModel.class
)
public final class PassengerViewModel_HiltModules {
  @Module
  @InstallIn(
      ViewModelComponent.class
  )
  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  @Module
  @InstallIn(
      ActivityRetainedComponent.class
  )
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public static final class KeyModule {
    private KeyModule() {
    }

    // The key is the fully qualified class name. Renaming or moving PassengerViewModel requires
    // changing this string too.
    public static String provide() {
      return "com.melrefen.airlines.ui.passenger.PassengerViewModel";
    }
  }
}
