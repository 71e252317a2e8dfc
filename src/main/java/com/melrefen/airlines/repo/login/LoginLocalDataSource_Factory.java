package com.melrefen.airlines.repo.login;

import S7.a_2;

import android.content.Context;

import kotlinx.coroutines.F_2;

public final class LoginLocalDataSource_Factory implements a_2 {
  private final a_2<Context> contextProvider;

  private final a_2<F_2> applicationScopeProvider;

  public LoginLocalDataSource_Factory(a_2<Context> contextProvider,
      a_2<F_2> applicationScopeProvider) {
    this.contextProvider = contextProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public LoginLocalDataSource get() {
    // Both dependencies are fetched on every call and a new LoginLocalDataSource is built each
    // time. Nothing here shares one instance between callers.
    return newInstance(contextProvider.get(), applicationScopeProvider.get());
  }

  public static LoginLocalDataSource_Factory create(a_2<Context> contextProvider,
      a_2<F_2> applicationScopeProvider) {
    return new LoginLocalDataSource_Factory(contextProvider, applicationScopeProvider);
  }

  /**
   * Argument order matches the constructor: context first, then the application scope.
   */
  public static LoginLocalDataSource newInstance(Context context, F_2 applicationScope) {
    return new LoginLocalDataSource(context, applicationScope);
  }
}
