/*
 * Registers AirportViewModel with Hilt's view model lookup in two halves. KeyModule adds the class
 * name to a key set in the activity-retained component, and BindsModule maps the same name to the
 * view model inside the view model component.
 */
package com.melrefen.airlines.ui.airport;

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
    topLevelClass = AirportViewModel.class
)
public final class AirportViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned name must equal the StringKey on binds, or the key set and the map will not
     * line up.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.melrefen.airlines.ui.airport.AirportViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.airport.AirportViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AirportViewModel vm);

    private BindsModule() {
    }
  }
}
