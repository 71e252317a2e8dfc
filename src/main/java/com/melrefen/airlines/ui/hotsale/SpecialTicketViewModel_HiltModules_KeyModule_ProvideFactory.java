/*
 * Dagger factory for KeyModule's key string. One shared instance comes from the holder class, and
 * both get and the static provide return the same class-name string.
 */
package com.melrefen.airlines.ui.hotsale;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SpecialTicketViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SpecialTicketViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, since a provides method
    // may not yield null.
    return Preconditions.checkNotNullFromProvides(SpecialTicketViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final SpecialTicketViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpecialTicketViewModel_HiltModules_KeyModule_ProvideFactory();

    public static SpecialTicketViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
