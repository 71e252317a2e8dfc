/*
 * Dagger factory that builds a PointExpireAlertCase from a single Context provider qualified as
 * the Hilt application context. create wraps the provider, and get resolves it again for every
 * case it builds.
 */
package com.melrefen.airlines.domain.home;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PointExpireAlertCase_Factory implements Factory<PointExpireAlertCase> {
  private final Provider<Context> contextProvider;

  public PointExpireAlertCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PointExpireAlertCase get() {
    return newInstance(contextProvider.get());
  }

  public static PointExpireAlertCase_Factory create(Provider<Context> contextProvider) {
    return new PointExpireAlertCase_Factory(contextProvider);
  }

  /**
   * Lets callers who already hold a Context build the case without going through a provider.
   */
  public static PointExpireAlertCase newInstance(Context context) {
    return new PointExpireAlertCase(context);
  }
}
