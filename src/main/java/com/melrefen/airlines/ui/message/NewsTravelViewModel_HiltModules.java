package com.melrefen.airlines.ui.message;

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

/**
 * NewsTravelViewModel is looked up by a string key. Moving or renaming the class changes the name this
 * key must match.
 */
@OriginatingElement(
    topLevelClass = NewsTravelViewModel.class
)
public final class NewsTravelViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * Must equal NewsTravelViewModel's fully qualified class name. It is the map key the view model is
     * registered under.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.melrefen.airlines.ui.message.NewsTravelViewModel";
    }

    private KeyModule() {
    }
  }

  /**
   * Installed in ViewModelComponent, scoped to one view model instance. It declares no bindings.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.message.NewsTravelViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(NewsTravelViewModel vm);

    private BindsModule() {
    }
  }
}
