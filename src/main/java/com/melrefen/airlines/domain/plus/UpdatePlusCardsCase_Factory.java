/*
 * Dagger Factory for UpdatePlusCardsCase, which needs two dependencies: a PlusRepo and a
 * CoroutinesDispatcherProvider. Both arrive as Providers through the constructor or create, and
 * get() resolves them at call time before passing them to newInstance.
 */
package com.melrefen.airlines.domain.plus;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.plus.PlusRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdatePlusCardsCase_Factory implements Factory<UpdatePlusCardsCase> {
  private final Provider<PlusRepo> plusRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdatePlusCardsCase_Factory(Provider<PlusRepo> plusRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.plusRepoProvider = plusRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * Java evaluates the arguments left to right, so plusRepoProvider is resolved before
   * dispatchersProvider; the order matches the UpdatePlusCardsCase constructor, repo first, then
   * dispatchers.
   */
  @Override
  public UpdatePlusCardsCase get() {
    return newInstance(plusRepoProvider.get(), dispatchersProvider.get());
  }

  public static UpdatePlusCardsCase_Factory create(Provider<PlusRepo> plusRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdatePlusCardsCase_Factory(plusRepoProvider, dispatchersProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies.
   */
  public static UpdatePlusCardsCase newInstance(PlusRepo plusRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new UpdatePlusCardsCase(plusRepo, dispatchers);
  }
}
