/*
 * Registers FlightDetailViewModel with Hilt's ViewModel lookup. KeyModule adds the class name to
 * the key set in the activity-retained component, and BindsModule maps the same name to the
 * ViewModel in the ViewModel component.
 */
package com.melrefen.airlines.ui.flight.detail;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = FlightDetailViewModel.class
)
public final class FlightDetailViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey on BindsModule.binds character for character, or the key set and
      // the ViewModel map will not line up.
      return "com.melrefen.airlines.ui.flight.detail.FlightDetailViewModel";
    }

    private KeyModule() {
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.flight.detail.FlightDetailViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(FlightDetailViewModel vm);

    private BindsModule() {
    }
  }
}
