/*
 * Supplies the KeyModule string to Dagger. get delegates to the static provide, which calls
 * KeyModule.provide and fails if it returns null. The factory holds no state, so create always
 * hands out the single instance kept in InstanceHolder.
 */
package com.melrefen.airlines.ui.pricecalendar;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PriceCalendarViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
   @Override
   public String get() {
     return provide();
   }

   public static PriceCalendarViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    // checkNotNullFromProvides throws when the provides method returns null, instead of letting a
    // null key into the set.
    return Preconditions.checkNotNullFromProvides(PriceCalendarViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class: INSTANCE is created when getInstance is first called, and class initialization
   * makes that creation happen once.
   */
  public static final class InstanceHolder {
    public static final PriceCalendarViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PriceCalendarViewModel_HiltModules_KeyModule_ProvideFactory();

    public static PriceCalendarViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
