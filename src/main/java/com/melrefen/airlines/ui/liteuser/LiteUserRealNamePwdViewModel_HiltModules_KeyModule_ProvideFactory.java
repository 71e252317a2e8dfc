/*
 * Dagger factory for the key string from LiteUserRealNamePwdViewModel_HiltModules.KeyModule. The
 * factory holds no state, so create always returns the one instance kept in InstanceHolder.
 */
package com.melrefen.airlines.ui.liteuser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LiteUserRealNamePwdViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LiteUserRealNamePwdViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(LiteUserRealNamePwdViewModel_HiltModules.KeyModule.provide());
  }

  // The JVM creates INSTANCE on first access to this holder class. That makes it lazy and created
  // only once without any locking.
  public static final class InstanceHolder {
    public static final LiteUserRealNamePwdViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiteUserRealNamePwdViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
