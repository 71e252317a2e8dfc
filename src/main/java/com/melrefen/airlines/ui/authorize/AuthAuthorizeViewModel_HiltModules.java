/*
 * Registers AuthAuthorizeViewModel with Hilt's view model lookup through two Dagger modules.
 * KeyModule adds the view model's class name to the key set in the activity-retained component.
 * BindsModule, in the view model component, maps that same string to the view model as a
 * ViewModel. The two strings must stay identical for Hilt to find the binding.
 */
package com.melrefen.airlines.ui.authorize;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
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

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey on BindsModule.binds exactly.
      return "com.melrefen.airlines.ui.authorize.AuthAuthorizeViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.authorize.AuthAuthorizeViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AuthAuthorizeViewModel vm);

    private BindsModule() {
    }
  }
}
