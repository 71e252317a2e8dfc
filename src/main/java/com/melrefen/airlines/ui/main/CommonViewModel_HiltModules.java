/*
 * Makes CommonViewModel reachable through Hilt's view model factory: BindsModule, installed in
 * ViewModelComponent, binds the instance into a map keyed by its class name, and KeyModule,
 * installed in ActivityRetainedComponent, adds the same name to the key set.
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
    topLevelClass = CommonViewModel.class
)
public final class CommonViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Renaming or moving CommonViewModel requires updating this key and the string in
     * KeyModule.provide() together, since both are plain literals.
     */
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.main.CommonViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(CommonViewModel vm);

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
      return "com.melrefen.airlines.ui.main.CommonViewModel";
    }
  }
}
