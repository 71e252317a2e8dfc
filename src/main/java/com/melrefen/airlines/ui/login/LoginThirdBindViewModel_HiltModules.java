/*
 * Registers LoginThirdBindViewModel with Hilt's ViewModel lookup under its fully qualified class
 * name. BindsModule, installed in the ViewModelComponent, maps that string key to the view model.
 * KeyModule, installed in the ActivityRetainedComponent, adds the same string to the key set. The
 * two string literals must stay identical, or the key set and the map will not match.
 */
package com.melrefen.airlines.ui.login;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = LoginThirdBindViewModel.class
)
public final class LoginThirdBindViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.login.LoginThirdBindViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(LoginThirdBindViewModel vm);

    private BindsModule() {
    }
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the @StringKey value in BindsModule above.
      return "com.melrefen.airlines.ui.login.LoginThirdBindViewModel";
    }
  }
}
