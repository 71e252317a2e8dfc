/*
 * Dagger factory that constructs LoginRepo with a LoginRemoteDataSource as its only dependency.
 * Each get() resolves the data source through the held provider and passes it to newInstance, so
 * every repo built here gets whatever instance that provider returns.
 */
package com.melrefen.airlines.repo.login;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginRepo_Factory implements Factory<LoginRepo> {
  private final Provider<LoginRemoteDataSource> loginRemoteDataSourceProvider;

  public LoginRepo_Factory(Provider<LoginRemoteDataSource> loginRemoteDataSourceProvider) {
    this.loginRemoteDataSourceProvider = loginRemoteDataSourceProvider;
  }

  @Override
  public LoginRepo get() {
    return newInstance(loginRemoteDataSourceProvider.get());
  }

  public static LoginRepo_Factory create(
      Provider<LoginRemoteDataSource> loginRemoteDataSourceProvider) {
    return new LoginRepo_Factory(loginRemoteDataSourceProvider);
  }

  public static LoginRepo newInstance(LoginRemoteDataSource loginRemoteDataSource) {
    return new LoginRepo(loginRemoteDataSource);
  }
}
