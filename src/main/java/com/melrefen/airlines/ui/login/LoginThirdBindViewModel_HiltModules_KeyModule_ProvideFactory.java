/*
 * Supplies the key-set string from KeyModule.provide() as a Factory<String>. get() and the static
 * provide() both delegate to the module method, and the call fails if that method returns null.
 * create() returns the one shared instance in InstanceHolder, since the factory holds no state.
 */
package com.melrefen.airlines.ui.login;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class LoginThirdBindViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LoginThirdBindViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    // checkNotNullFromProvides throws instead of letting a null key reach the set.
    return Preconditions.checkNotNullFromProvides(LoginThirdBindViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created when this holder class is first initialized, which the JVM does once and
   * thread-safely.
   */
  public static final class InstanceHolder {
    public static final LoginThirdBindViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginThirdBindViewModel_HiltModules_KeyModule_ProvideFactory();

    public static LoginThirdBindViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
