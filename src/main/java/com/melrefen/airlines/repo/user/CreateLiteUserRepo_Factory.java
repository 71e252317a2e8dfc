/*
 * Supplies CreateLiteUserRepo objects for Dagger injection. The factory keeps a Provider of
 * HnaApiService, and each get pulls a service from it and hands it to newInstance, which calls the
 * repository constructor.
 */
package com.melrefen.airlines.repo.user;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.melrefen.airlines.repo.common.HnaApiService;

public final class CreateLiteUserRepo_Factory implements Factory<CreateLiteUserRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public CreateLiteUserRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public CreateLiteUserRepo get() {
    // Builds a new repository on every call, so two calls never return the same object.
    return newInstance(hnaApiServiceProvider.get());
  }

  public static CreateLiteUserRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new CreateLiteUserRepo_Factory(hnaApiServiceProvider);
  }

  public static CreateLiteUserRepo newInstance(HnaApiService hnaApiService) {
    return new CreateLiteUserRepo(hnaApiService);
  }
}
