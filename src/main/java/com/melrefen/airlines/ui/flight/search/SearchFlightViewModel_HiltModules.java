/*
 * Registers SearchFlightViewModel with Hilt in two halves. BindsModule puts the injected view
 * model into the view-model map of ViewModelComponent, keyed by its class name. KeyModule adds the
 * same name to the key set in ActivityRetainedComponent.
 */
package com.melrefen.airlines.ui.flight.search;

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
    topLevelClass = SearchFlightViewModel.class
)
public final class SearchFlightViewModel_HiltModules {

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    /**
     * This map key and the string from KeyModule.provide must match each other and the class's
     * fully qualified name. A rename or move needs both updated.
     */
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.flight.search.SearchFlightViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SearchFlightViewModel vm);

    private BindsModule() {}
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.melrefen.airlines.ui.flight.search.SearchFlightViewModel";
    }
  }
}
