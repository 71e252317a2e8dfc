/*
 * Builds GetThirdPartyAuthorizeInfoCase for Dagger from a ThirdPartyAuthorizeRepo and a coroutine
 * dispatcher provider. get() fetches one value from each provider per call and passes them to
 * newInstance, which runs the constructor. create is the static wrapper that returns a new factory
 * for the same providers. Nothing is scoped or cached here, so repeated get() calls give separate
 * instances.
 */
package com.melrefen.airlines.domain.auth;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.auth.ThirdPartyAuthorizeRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetThirdPartyAuthorizeInfoCase_Factory implements Factory<GetThirdPartyAuthorizeInfoCase> {
  private final Provider<ThirdPartyAuthorizeRepo> thirdPartyAuthorizeRepoProvider;

  /**
   * This field is named dispatchersProvider to match the dispatchers constructor parameter. It
   * supplies the same CoroutinesDispatcherProvider type as the other factories.
   */
  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public GetThirdPartyAuthorizeInfoCase_Factory(
      Provider<ThirdPartyAuthorizeRepo> thirdPartyAuthorizeRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.thirdPartyAuthorizeRepoProvider = thirdPartyAuthorizeRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public GetThirdPartyAuthorizeInfoCase get() {
    return newInstance(thirdPartyAuthorizeRepoProvider.get(), dispatchersProvider.get());
  }

  public static GetThirdPartyAuthorizeInfoCase_Factory create(
      Provider<ThirdPartyAuthorizeRepo> thirdPartyAuthorizeRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new GetThirdPartyAuthorizeInfoCase_Factory(thirdPartyAuthorizeRepoProvider, dispatchersProvider);
  }

  public static GetThirdPartyAuthorizeInfoCase newInstance(
      ThirdPartyAuthorizeRepo thirdPartyAuthorizeRepo, CoroutinesDispatcherProvider dispatchers) {
    return new GetThirdPartyAuthorizeInfoCase(thirdPartyAuthorizeRepo, dispatchers);
  }
}
