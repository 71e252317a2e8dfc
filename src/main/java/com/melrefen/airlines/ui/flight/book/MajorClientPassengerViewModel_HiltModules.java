/*
 * Registers MajorClientPassengerViewModel with Hilt's view model lookup. KeyModule adds the class
 * name to a key set in the activity-retained component. BindsModule maps that same string to the
 * view model in the view model component. The two strings must stay identical, or the key set
 * entry and the map entry no longer match.
 */
package com.melrefen.airlines.ui.flight.book;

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
    topLevelClass = MajorClientPassengerViewModel.class
)
public final class MajorClientPassengerViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * The private constructor blocks instantiation; the module only supplies its static provide
     * method.
     */
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.melrefen.airlines.ui.flight.book.MajorClientPassengerViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.flight.book.MajorClientPassengerViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MajorClientPassengerViewModel vm);

    private BindsModule() {
    }
  }
}
