/*
 * Registers EditSearchFlightViewModel with Hilt in two halves. BindsModule puts the injected view
 * model into the view-model map of ViewModelComponent, keyed by its fully qualified class name.
 * KeyModule adds that same name to the key set in ActivityRetainedComponent.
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
    topLevelClass = EditSearchFlightViewModel.class
)
public final class EditSearchFlightViewModel_HiltModules {

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    /**
     * This key and the string returned by KeyModule.provide must both equal the class's fully
     * qualified name. Moving or renaming the class without updating both breaks the lookup.
     */
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.flight.search.EditSearchFlightViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(EditSearchFlightViewModel vm);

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
      return "com.melrefen.airlines.ui.flight.search.EditSearchFlightViewModel";
    }
  }
}
