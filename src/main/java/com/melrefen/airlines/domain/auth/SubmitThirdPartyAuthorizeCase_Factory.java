/*
 * Creates SubmitThirdPartyAuthorizeCase objects from a third-party authorization repository and a
 * coroutine dispatcher provider. Both dependencies are held as providers. get resolves the
 * repository first and the dispatchers second, then passes them to newInstance, which calls the
 * constructor directly and gives a new object on each call.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SubmitThirdPartyAuthorizeCase_Factory implements Factory<SubmitThirdPartyAuthorizeCase> {
  // Stays unresolved until get is called. If fetching the repository throws, the dispatchers are
  // never requested and no use case is built.
  private final Provider<ThirdPartyAuthorizeRepo> thirdPartyAuthorizeRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public SubmitThirdPartyAuthorizeCase_Factory(
      Provider<ThirdPartyAuthorizeRepo> thirdPartyAuthorizeRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.thirdPartyAuthorizeRepoProvider = thirdPartyAuthorizeRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public SubmitThirdPartyAuthorizeCase get() {
    return newInstance(thirdPartyAuthorizeRepoProvider.get(), dispatchersProvider.get());
  }

  public static SubmitThirdPartyAuthorizeCase_Factory create(
      Provider<ThirdPartyAuthorizeRepo> thirdPartyAuthorizeRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new SubmitThirdPartyAuthorizeCase_Factory(thirdPartyAuthorizeRepoProvider, dispatchersProvider);
  }

  // Can be used without providers when both dependencies are already at hand, and the arguments
  // are forwarded unchanged in the same order.
  public static SubmitThirdPartyAuthorizeCase newInstance(
      ThirdPartyAuthorizeRepo thirdPartyAuthorizeRepo, CoroutinesDispatcherProvider dispatchers) {
    return new SubmitThirdPartyAuthorizeCase(thirdPartyAuthorizeRepo, dispatchers);
  }
}
