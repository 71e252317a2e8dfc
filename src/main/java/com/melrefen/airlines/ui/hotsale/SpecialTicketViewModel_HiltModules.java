/*
 * Registers SpecialTicketViewModel with Hilt's ViewModel lookup in two parts that must use the
 * same string key. KeyModule adds the class name to the key set in the activity-retained
 * component, and BindsModule binds the ViewModel into a string-keyed map in the ViewModel
 * component.
 */
package com.melrefen.airlines.ui.hotsale;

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
    topLevelClass = SpecialTicketViewModel.class
)
public final class SpecialTicketViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * Private constructors keep both modules from being instantiated; Dagger uses only their
     * static or abstract methods.
     */
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.melrefen.airlines.ui.hotsale.SpecialTicketViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.hotsale.SpecialTicketViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SpecialTicketViewModel vm);

    private BindsModule() {
    }
  }
}
