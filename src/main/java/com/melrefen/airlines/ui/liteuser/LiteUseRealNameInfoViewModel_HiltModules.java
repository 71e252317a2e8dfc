/*
 * Registers LiteUseRealNameInfoViewModel with Hilt in two halves. KeyModule, installed in
 * ActivityRetainedComponent, adds the class name to the set of known ViewModel keys. BindsModule,
 * installed in ViewModelComponent, puts the ViewModel into the map under that same key.
 */
package com.melrefen.airlines.ui.liteuser;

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
    topLevelClass = LiteUseRealNameInfoViewModel.class
)
public final class LiteUseRealNameInfoViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey on binds character for character, or the key set and the map will
      // not line up.
      return "com.melrefen.airlines.ui.liteuser.LiteUseRealNameInfoViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Maps the ViewModel as a plain ViewModel under its class name. Dagger then builds the
     * instance through LiteUseRealNameInfoViewModel_Factory.
     */
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.liteuser.LiteUseRealNameInfoViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(LiteUseRealNameInfoViewModel vm);

    private BindsModule() {
    }
  }
}
