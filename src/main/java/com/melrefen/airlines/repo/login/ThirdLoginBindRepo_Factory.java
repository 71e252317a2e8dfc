package com.melrefen.airlines.repo.login;

import S7.a_2;

import com.melrefen.airlines.repo.common.HnaApiService;

public final class ThirdLoginBindRepo_Factory implements a_2 {
  private final a_2<HnaApiService> hnaApiServiceProvider;

  public ThirdLoginBindRepo_Factory(a_2<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public ThirdLoginBindRepo get() {
    // This uses HnaApiService, not HnaApiServiceV2 as the remote login source does. Each call
    // returns a new ThirdLoginBindRepo.
    return newInstance(hnaApiServiceProvider.get());
  }

  public static ThirdLoginBindRepo_Factory create(
      a_2<HnaApiService> hnaApiServiceProvider) {
    return new ThirdLoginBindRepo_Factory(hnaApiServiceProvider);
  }

  public static ThirdLoginBindRepo newInstance(HnaApiService hnaApiService) {
    return new ThirdLoginBindRepo(hnaApiService);
  }
}
