package com.melrefen.airlines.ui.flight.deeplink;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = FlightDetailDeepLinkViewModel.class
)
public final class FlightDetailDeepLinkViewModel_HiltModules {
  /**
   * The returned string is this view model's key and must equal its fully qualified class name.
   * Moving or renaming the class means changing it.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.melrefen.airlines.ui.flight.deeplink.FlightDetailDeepLinkViewModel";
    }
  }

  /**
   * Has no bindings; the private constructor keeps it from being created.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
