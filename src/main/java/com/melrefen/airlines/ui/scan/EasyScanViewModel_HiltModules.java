/*
 * Registers EasyScanViewModel with Hilt's view model lookup in two halves. BindsModule, in the
 * view-model component, puts the instance into the view model map under its fully qualified class
 * name. KeyModule, in the activity-retained component, adds that same name to the key set.
 */
package com.melrefen.airlines.ui.scan;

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
    topLevelClass = EasyScanViewModel.class
)
public final class EasyScanViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.scan.EasyScanViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(EasyScanViewModel vm);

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
      // Must match the @StringKey in BindsModule character for character, or the key set and the
      // map will not line up.
      return "com.melrefen.airlines.ui.scan.EasyScanViewModel";
    }
  }
}
