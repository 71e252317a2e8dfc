/*
 * Dagger factory that builds HnaUserKeyProvider from a LoginLocalDataSource. Each get() call asks
 * the stored provider for a data source and hands it to newInstance, so whatever lifetime that
 * provider gives the data source carries over to every HnaUserKeyProvider built here.
 */
package com.melrefen.airlines.repo.login;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HnaUserKeyProvider_Factory implements Factory<HnaUserKeyProvider> {
  private final Provider<LoginLocalDataSource> loginLocalDataSourceProvider;

  public HnaUserKeyProvider_Factory(
      Provider<LoginLocalDataSource> loginLocalDataSourceProvider) {
    this.loginLocalDataSourceProvider = loginLocalDataSourceProvider;
  }

  @Override
  public HnaUserKeyProvider get() {
    return newInstance(loginLocalDataSourceProvider.get());
  }

  public static HnaUserKeyProvider_Factory create(
      Provider<LoginLocalDataSource> loginLocalDataSourceProvider) {
    return new HnaUserKeyProvider_Factory(loginLocalDataSourceProvider);
  }

  public static HnaUserKeyProvider newInstance(LoginLocalDataSource loginLocalDataSource) {
    return new HnaUserKeyProvider(loginLocalDataSource);
  }
}
