/*
 * Dagger factory for LoginLocalDataSource, which needs an Android Context and an F_2 value passed
 * in as applicationScope. Each get() reads both providers, context first, and passes them to
 * newInstance; the static create wraps the two providers in a new factory.
 */
package com.melrefen.airlines.repo.login;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import kotlinx.coroutines.F_2;

public final class LoginLocalDataSource_Factory implements Factory<LoginLocalDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<F_2> applicationScopeProvider;

  public LoginLocalDataSource_Factory(Provider<Context> contextProvider,
      Provider<F_2> applicationScopeProvider) {
    this.contextProvider = contextProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public LoginLocalDataSource get() {
    return newInstance(contextProvider.get(), applicationScopeProvider.get());
  }

  public static LoginLocalDataSource_Factory create(Provider<Context> contextProvider,
      Provider<F_2> applicationScopeProvider) {
    return new LoginLocalDataSource_Factory(contextProvider, applicationScopeProvider);
  }

  /**
   * Argument order here must match the LoginLocalDataSource constructor, since get() forwards the
   * two values in exactly this order.
   */
  public static LoginLocalDataSource newInstance(Context context, F_2 applicationScope) {
    return new LoginLocalDataSource(context, applicationScope);
  }
}
