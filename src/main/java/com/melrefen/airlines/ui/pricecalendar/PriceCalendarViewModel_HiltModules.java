/*
 * Registers PriceCalendarViewModel with Hilt's view model lookup in two halves. BindsModule puts
 * the instance into a string-keyed map in the ViewModelComponent. KeyModule adds the same key
 * string to a set in the ActivityRetainedComponent. The two strings must be identical, or the
 * class will not be matched as a Hilt view model.
 */
package com.melrefen.airlines.ui.pricecalendar;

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
   topLevelClass = PriceCalendarViewModel.class
)
public final class PriceCalendarViewModel_HiltModules {
   @dagger.Module
   @InstallIn({ViewModelComponent.class})
   public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.pricecalendar.PriceCalendarViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PriceCalendarViewModel vm);

      // Private constructor, because Dagger uses only the abstract binding and never instantiates
      // the module.
      private BindsModule() {
      }
   }

   @dagger.Module
   @InstallIn({ActivityRetainedComponent.class})
   public static final class KeyModule {
      private KeyModule() {
      }

      @Provides
      @IntoSet
      @HiltViewModelMap.KeySet
      public static String provide() {
         // Must equal the StringKey in BindsModule, character for character.
         return "com.melrefen.airlines.ui.pricecalendar.PriceCalendarViewModel";
      }
   }
}
