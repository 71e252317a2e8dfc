/*
 * Supplies MemberPointRemoteDataSource objects for Dagger injection. The factory keeps a Provider
 * of HnaApiService, and each get asks it for a service and passes that to newInstance, which
 * constructs the data source.
 */
package com.melrefen.airlines.repo.user;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.melrefen.airlines.repo.common.HnaApiService;

public final class MemberPointRemoteDataSource_Factory implements Factory<MemberPointRemoteDataSource> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public MemberPointRemoteDataSource_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public MemberPointRemoteDataSource get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static MemberPointRemoteDataSource_Factory create(
      Provider<HnaApiService> hnaApiServiceProvider) {
    return new MemberPointRemoteDataSource_Factory(hnaApiServiceProvider);
  }

  /**
   * Lets a caller that already has a service build the data source directly, without going through
   * a provider.
   */
  public static MemberPointRemoteDataSource newInstance(HnaApiService hnaApiService) {
    return new MemberPointRemoteDataSource(hnaApiService);
  }
}
