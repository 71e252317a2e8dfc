/*
 * Builds AuthRemoteDataSource from an HnaApiServiceV2 and a LoginUserMapper, pulling each from its
 * provider on every get() and passing both through newInstance.
 */
package com.melrefen.airlines.data.repo.auth;

import com.melrefen.airlines.api.ms.HnaApiServiceV2;
import com.melrefen.airlines.data.mappers.LoginUserMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope metadata marks the binding unscoped, so each get() call returns a new instance
 * rather than a shared one.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthRemoteDataSource_Factory implements Factory<AuthRemoteDataSource> {
  private final Provider<HnaApiServiceV2> hnaApiServiceProvider;

  private final Provider<LoginUserMapper> loginUserMapperProvider;

  /**
   * Providers are stored without null checks; a null one fails with NullPointerException only when
   * get() runs.
   */
  public AuthRemoteDataSource_Factory(Provider<HnaApiServiceV2> hnaApiServiceProvider,
      Provider<LoginUserMapper> loginUserMapperProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
    this.loginUserMapperProvider = loginUserMapperProvider;
  }

  @Override
  public AuthRemoteDataSource get() {
    return newInstance(hnaApiServiceProvider.get(), loginUserMapperProvider.get());
  }

  public static AuthRemoteDataSource_Factory create(
      Provider<HnaApiServiceV2> hnaApiServiceProvider,
      Provider<LoginUserMapper> loginUserMapperProvider) {
    return new AuthRemoteDataSource_Factory(hnaApiServiceProvider, loginUserMapperProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the object directly, skipping the
   * providers.
   */
  public static AuthRemoteDataSource newInstance(HnaApiServiceV2 hnaApiService,
      LoginUserMapper loginUserMapper) {
    return new AuthRemoteDataSource(hnaApiService, loginUserMapper);
  }
}
