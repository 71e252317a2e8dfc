/*
 * Supplies KeyModule's view model key string as a Dagger Factory. The factory holds no state, so
 * create always hands back the one instance kept in InstanceHolder. provide delegates to
 * KeyModule.provide and passes the result through a non-null check.
 */
package com.melrefen.airlines.ui.authorize;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AuthAuthorizeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AuthAuthorizeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null, so a null key never reaches the
    // key set.
    return Preconditions.checkNotNullFromProvides(AuthAuthorizeViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final AuthAuthorizeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthAuthorizeViewModel_HiltModules_KeyModule_ProvideFactory();

    public static AuthAuthorizeViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
