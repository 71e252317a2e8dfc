package com.melrefen.airlines.ui.authorize;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = AuthAuthorizeViewModel.class
)
public final class AuthAuthorizeViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The fully qualified class name marks AuthAuthorizeViewModel in Hilt's view model key set.
     */
    public static String provide() {
      return "com.melrefen.airlines.ui.authorize.AuthAuthorizeViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
