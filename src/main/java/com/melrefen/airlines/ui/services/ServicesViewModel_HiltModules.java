/*
 * Registers ServicesViewModel with Hilt in two halves. BindsModule puts the view model into the
 * ViewModel map under its fully qualified class name, and KeyModule adds that same name to the key
 * set. The two string keys must stay identical, or the view model's map entry and its key will not
 * match.
 */
package com.melrefen.airlines.ui.services;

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
    topLevelClass = ServicesViewModel.class
)
public final class ServicesViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds exposes the existing ServicesViewModel as a ViewModel without a construction method of
     * its own.
     */
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.services.ServicesViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ServicesViewModel vm);

    private BindsModule() {
    }
  }

  @Module
  @InstallIn(value = ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.melrefen.airlines.ui.services.ServicesViewModel";
    }
  }
}
