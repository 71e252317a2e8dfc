/*
 * Dagger Factory that supplies the BookAncillaryViewModel key string from KeyModule.provide. It
 * holds no state, so create always returns the single INSTANCE from InstanceHolder. provide
 * rejects a null result through checkNotNullFromProvides.
 */
package com.melrefen.airlines.ui.flight.book;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BookAncillaryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BookAncillaryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BookAncillaryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Under Java's class initialization rules, INSTANCE is created only when this holder class is
   * first used.
   */
  public static final class InstanceHolder {
    public static final BookAncillaryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BookAncillaryViewModel_HiltModules_KeyModule_ProvideFactory();

    public static BookAncillaryViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
