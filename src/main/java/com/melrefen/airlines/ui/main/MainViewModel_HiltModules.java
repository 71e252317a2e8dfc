/*
 * Registers MainViewModel with Hilt's view-model lookup through two modules that must use the same
 * key string. KeyModule adds the fully qualified class name to the key set in the
 * activity-retained component. BindsModule maps that same string to MainViewModel's binding in the
 * view-model component. Renaming or moving MainViewModel means updating both strings together.
 */
package com.melrefen.airlines.ui.main;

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
    topLevelClass = MainViewModel.class
)
public final class MainViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * The constructor is private because this module holds only a static provider method and is
     * never instantiated.
     */
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // The string is the class's fully qualified name and must match the @StringKey value in
      // BindsModule exactly.
      return "com.melrefen.airlines.ui.main.MainViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.main.MainViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MainViewModel vm);

    /**
     * The abstract module is never instantiated; the private constructor blocks it.
     */
    private BindsModule() {
    }
  }
}
