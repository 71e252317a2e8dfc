/*
 * Registers BookFlightViewModel with Hilt's view model lookup. KeyModule adds the class's fully
 * qualified name to a string set in the activity-retained component. BindsModule maps that same
 * string to the view model in the view model component. Both strings must equal the class name for
 * the view model to be found.
 */
package com.melrefen.airlines.ui.flight.book;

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
    topLevelClass = BookFlightViewModel.class
)
public final class BookFlightViewModel_HiltModules {

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey in BindsModule exactly. Renaming or moving the class without
      // updating both strings breaks the lookup.
      return "com.melrefen.airlines.ui.flight.book.BookFlightViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Exposes the injected BookFlightViewModel as a ViewModel under the string key. Dagger
     * supplies the body of this abstract method.
     */
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.flight.book.BookFlightViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(BookFlightViewModel vm);

    private BindsModule() {
    }
  }
}
