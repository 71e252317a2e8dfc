package com.melrefen.airlines.repo.user;

import injection.InstanceProvider;

import com.melrefen.airlines.repo.common.HnaApiService;

/**
 * Each get() builds a new CreateLiteUserRepo from whatever HnaApiService the provider returns at
 * that moment.
 */
public final class CreateLiteUserRepo_Factory implements InstanceProvider<CreateLiteUserRepo> {
  private final InstanceProvider<HnaApiService> hnaApiServiceProvider;

  public CreateLiteUserRepo_Factory(InstanceProvider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public CreateLiteUserRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static CreateLiteUserRepo_Factory create(InstanceProvider<HnaApiService> hnaApiServiceProvider) {
    return new CreateLiteUserRepo_Factory(hnaApiServiceProvider);
  }

  public static CreateLiteUserRepo newInstance(HnaApiService hnaApiService) {
    return new CreateLiteUserRepo(hnaApiService);
  }
}
