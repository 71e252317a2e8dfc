/*
 * Produces GetSecurityVerifyCheckTokenCase objects for Dagger from a provider of
 * SecurityVerifyStatusRepo. get() fetches a repo from the provider and passes it to newInstance,
 * so every call yields a separate case object. create builds the factory around a given provider.
 */
package com.melrefen.airlines.domain.pay;

import com.melrefen.airlines.repo.pay.SecurityVerifyStatusRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetSecurityVerifyCheckTokenCase_Factory implements Factory<GetSecurityVerifyCheckTokenCase> {
  // Held for the factory's lifetime and queried on each get(). The factory keeps no case of its
  // own.
  private final Provider<SecurityVerifyStatusRepo> securityVerifyStatusRepoProvider;

  public GetSecurityVerifyCheckTokenCase_Factory(
      Provider<SecurityVerifyStatusRepo> securityVerifyStatusRepoProvider) {
    this.securityVerifyStatusRepoProvider = securityVerifyStatusRepoProvider;
  }

  @Override
  public GetSecurityVerifyCheckTokenCase get() {
    return newInstance(securityVerifyStatusRepoProvider.get());
  }

  public static GetSecurityVerifyCheckTokenCase_Factory create(
      Provider<SecurityVerifyStatusRepo> securityVerifyStatusRepoProvider) {
    return new GetSecurityVerifyCheckTokenCase_Factory(securityVerifyStatusRepoProvider);
  }

  public static GetSecurityVerifyCheckTokenCase newInstance(
      SecurityVerifyStatusRepo securityVerifyStatusRepo) {
    // Can be called directly when a repo is already at hand. It does no caching.
    return new GetSecurityVerifyCheckTokenCase(securityVerifyStatusRepo);
  }
}
