package com.melrefen.airlines.ui.pricecalendar;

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
      private BindsModule() {
      }
   }

   /**
    * Supplies the key under which Hilt looks up this view model. The string must equal
    * PriceCalendarViewModel's fully qualified class name.
    */
   @dagger.Module
   @InstallIn({ActivityRetainedComponent.class})
   public static final class KeyModule {
      private KeyModule() {
      }

      public static String provide() {
         return "com.melrefen.airlines.ui.pricecalendar.PriceCalendarViewModel";
      }
   }
}
