/*
 * Registers PassengerViewModel with Hilt's view-model lookup. BindsModule adds the view model to
 * the map of view models under its fully qualified class name. KeyModule adds the same name to the
 * key set. The two strings must stay identical, or the key would point at no map entry.
 */
package com.melrefen.airlines.ui.passenger;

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
    topLevelClass = PassengerViewModel.class
)
public final class PassengerViewModel_HiltModules {
  @Module
  @InstallIn(
      ViewModelComponent.class
  )
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.passenger.PassengerViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PassengerViewModel vm);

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

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.melrefen.airlines.ui.passenger.PassengerViewModel";
    }
  }
}
