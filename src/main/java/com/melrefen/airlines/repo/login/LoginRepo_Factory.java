package com.melrefen.airlines.repo.login;

import S7.a_2;

public final class LoginRepo_Factory implements a_2 {
  private final a_2<LoginRemoteDataSource> loginRemoteDataSourceProvider;

  public LoginRepo_Factory(a_2<LoginRemoteDataSource> loginRemoteDataSourceProvider) {
    this.loginRemoteDataSourceProvider = loginRemoteDataSourceProvider;
  }

  @Override
  public LoginRepo get() {
    // Every call yields a fresh LoginRepo around a freshly fetched remote data source. Callers
    // needing one shared repo must keep their own reference.
    return newInstance(loginRemoteDataSourceProvider.get());
  }

  public static LoginRepo_Factory create(
      a_2<LoginRemoteDataSource> loginRemoteDataSourceProvider) {
    return new LoginRepo_Factory(loginRemoteDataSourceProvider);
  }

  public static LoginRepo newInstance(LoginRemoteDataSource loginRemoteDataSource) {
    return new LoginRepo(loginRemoteDataSource);
  }
}
