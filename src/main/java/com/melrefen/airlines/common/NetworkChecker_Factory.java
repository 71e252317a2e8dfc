/*
 * Dagger factory that supplies NetworkChecker from a Context provider. The annotations record
 * singleton scope and the ApplicationContext qualifier, while get() builds a new checker on every
 * call.
 */
package com.melrefen.airlines.common;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NetworkChecker_Factory implements Factory<NetworkChecker> {
  private final Provider<Context> contextProvider;

  public NetworkChecker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkChecker get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkChecker_Factory create(Provider<Context> contextProvider) {
    return new NetworkChecker_Factory(contextProvider);
  }

  /**
   * Static path used by get(); it also builds a checker from a plain Context without a provider.
   */
  public static NetworkChecker newInstance(Context context) {
    return new NetworkChecker(context);
  }
}
