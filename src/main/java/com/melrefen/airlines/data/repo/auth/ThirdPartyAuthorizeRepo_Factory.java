/*
 * Produces ThirdPartyAuthorizeRepo instances by reading an HnaApiServiceV2 and a
 * ThirdPartyAuthorizeInfoMapper from their providers on each get() and passing both to the repo's
 * constructor via newInstance.
 */
package com.melrefen.airlines.data.repo.auth;

import com.melrefen.airlines.api.ms.HnaApiServiceV2;
import com.melrefen.airlines.data.mappers.ThirdPartyAuthorizeInfoMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so nothing is shared: two get() calls give two separate repos, each
 * holding whatever its providers returned at that moment.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ThirdPartyAuthorizeRepo_Factory implements Factory<ThirdPartyAuthorizeRepo> {
  private final Provider<HnaApiServiceV2> hnaApiServiceV2Provider;

  private final Provider<ThirdPartyAuthorizeInfoMapper> thirdPartyAuthorizeInfoMapperProvider;

  public ThirdPartyAuthorizeRepo_Factory(Provider<HnaApiServiceV2> hnaApiServiceV2Provider,
      Provider<ThirdPartyAuthorizeInfoMapper> thirdPartyAuthorizeInfoMapperProvider) {
    this.hnaApiServiceV2Provider = hnaApiServiceV2Provider;
    this.thirdPartyAuthorizeInfoMapperProvider = thirdPartyAuthorizeInfoMapperProvider;
  }

  @Override
  public ThirdPartyAuthorizeRepo get() {
    // The API service is resolved before the mapper, following Java's left-to-right argument
    // order.
    return newInstance(hnaApiServiceV2Provider.get(), thirdPartyAuthorizeInfoMapperProvider.get());
  }

  /**
   * Static counterpart of the constructor; it adds no checks or caching.
   */
  public static ThirdPartyAuthorizeRepo_Factory create(
      Provider<HnaApiServiceV2> hnaApiServiceV2Provider,
      Provider<ThirdPartyAuthorizeInfoMapper> thirdPartyAuthorizeInfoMapperProvider) {
    return new ThirdPartyAuthorizeRepo_Factory(hnaApiServiceV2Provider, thirdPartyAuthorizeInfoMapperProvider);
  }

  public static ThirdPartyAuthorizeRepo newInstance(HnaApiServiceV2 hnaApiServiceV2,
      ThirdPartyAuthorizeInfoMapper thirdPartyAuthorizeInfoMapper) {
    return new ThirdPartyAuthorizeRepo(hnaApiServiceV2, thirdPartyAuthorizeInfoMapper);
  }
}
