package com.melrefen.airlines.repo.user;

import injection.InstanceProvider;

import com.melrefen.airlines.repo.common.HnaApiService;

/**
 * Nothing is cached: every get() asks the provider for an HnaApiService and builds a new
 * MemberPointRemoteDataSource.
 */
public final class MemberPointRemoteDataSource_Factory implements InstanceProvider<MemberPointRemoteDataSource> {
  private final InstanceProvider<HnaApiService> hnaApiServiceProvider;

  public MemberPointRemoteDataSource_Factory(InstanceProvider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public MemberPointRemoteDataSource get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static MemberPointRemoteDataSource_Factory create(
      InstanceProvider<HnaApiService> hnaApiServiceProvider) {
    return new MemberPointRemoteDataSource_Factory(hnaApiServiceProvider);
  }

  public static MemberPointRemoteDataSource newInstance(HnaApiService hnaApiService) {
    return new MemberPointRemoteDataSource(hnaApiService);
  }
}
