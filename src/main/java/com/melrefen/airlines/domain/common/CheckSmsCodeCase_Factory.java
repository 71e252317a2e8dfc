/*
 * Dagger factory that builds a CheckSmsCodeCase from an AuthCodeRepo and a coroutine dispatcher
 * provider. The component calls create once to store both providers. Each later get() resolves
 * them and passes them to newInstance, which calls the constructor.
 */
package com.melrefen.airlines.domain.common;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.common.AuthCodeRepo;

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
    "rawtypes"
})
public final class CheckSmsCodeCase_Factory implements Factory<CheckSmsCodeCase> {
  // Nothing is resolved here at construction; the repo is only fetched when get() runs.
  private final Provider<AuthCodeRepo> authCodeRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public CheckSmsCodeCase_Factory(Provider<AuthCodeRepo> authCodeRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.authCodeRepoProvider = authCodeRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  // No scope is recorded in the metadata above, so every call builds a new use case, and the
  // providers are asked again each time.
  @Override
  public CheckSmsCodeCase get() {
    return newInstance(authCodeRepoProvider.get(), dispatchersProvider.get());
  }

  // Only wraps the providers; keep the argument order in step with the constructor and
  // newInstance.
  public static CheckSmsCodeCase_Factory create(Provider<AuthCodeRepo> authCodeRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new CheckSmsCodeCase_Factory(authCodeRepoProvider, dispatchersProvider);
  }

  // Builds the use case straight from dependencies the caller already holds, without touching any
  // provider.
  public static CheckSmsCodeCase newInstance(AuthCodeRepo authCodeRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new CheckSmsCodeCase(authCodeRepo, dispatchers);
  }
}
