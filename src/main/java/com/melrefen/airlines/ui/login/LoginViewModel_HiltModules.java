package com.melrefen.airlines.ui.login;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Puts LoginViewModel's key into the activity-retained component, so Hilt's view model factory
 * treats this class as injectable.
 */
@OriginatingElement(
    topLevelClass = LoginViewModel.class
)
public final class LoginViewModel_HiltModules {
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
     * Must stay equal to LoginViewModel's fully qualified class name, or Hilt's lookup will not
     * find the view model.
     */
    public static String provide() {
      return "com.melrefen.airlines.ui.login.LoginViewModel";
    }
  }
}
