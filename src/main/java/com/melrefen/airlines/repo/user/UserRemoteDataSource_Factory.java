/*
 * Supplies UserRemoteDataSource objects for Dagger injection from three providers: the API
 * service, the login local data source and analytics. get resolves all three and passes them to
 * newInstance, which calls the constructor. create and the public constructor build the same
 * factory.
 */
package com.melrefen.airlines.repo.user;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.melrefen.airlines.domain.analytics.HnaAnalytics;
import com.melrefen.airlines.repo.common.HnaApiService;
import com.melrefen.airlines.repo.login.LoginLocalDataSource;

public final class UserRemoteDataSource_Factory implements Factory<UserRemoteDataSource> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  private final Provider<LoginLocalDataSource> loginLocalDataSourceProvider;

  private final Provider<HnaAnalytics> hnaAnalyticsProvider;

  public UserRemoteDataSource_Factory(Provider<HnaApiService> hnaApiServiceProvider,
      Provider<LoginLocalDataSource> loginLocalDataSourceProvider,
      Provider<HnaAnalytics> hnaAnalyticsProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
    this.loginLocalDataSourceProvider = loginLocalDataSourceProvider;
    this.hnaAnalyticsProvider = hnaAnalyticsProvider;
  }

  @Override
  public UserRemoteDataSource get() {
    // Each provider is asked once per call, in the order service, login source, analytics, which
    // matches the constructor's parameter order; swapping them would not compile because the types
    // differ.
    return newInstance(hnaApiServiceProvider.get(), loginLocalDataSourceProvider.get(), hnaAnalyticsProvider.get());
  }

  public static UserRemoteDataSource_Factory create(Provider<HnaApiService> hnaApiServiceProvider,
      Provider<LoginLocalDataSource> loginLocalDataSourceProvider,
      Provider<HnaAnalytics> hnaAnalyticsProvider) {
    return new UserRemoteDataSource_Factory(hnaApiServiceProvider, loginLocalDataSourceProvider, hnaAnalyticsProvider);
  }

  /**
   * Use this when the three dependencies are already at hand and no providers are involved.
   */
  public static UserRemoteDataSource newInstance(HnaApiService hnaApiService,
      LoginLocalDataSource loginLocalDataSource, HnaAnalytics hnaAnalytics) {
    return new UserRemoteDataSource(hnaApiService, loginLocalDataSource, hnaAnalytics);
  }
}
