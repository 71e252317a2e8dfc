/*
 * Builds GetNewsTitleUnReadCountCase objects for Dagger by pulling a NewsTitleDaoStore and a
 * CoroutinesDispatcherProvider from two injected providers and passing them to the use case
 * constructor. Callers either obtain a factory through create and call get, or skip the providers
 * with newInstance when they already hold both dependencies.
 */
package com.melrefen.airlines.domain.message;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.message.NewsTitleDaoStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetNewsTitleUnReadCountCase_Factory implements Factory<GetNewsTitleUnReadCountCase> {
  /**
   * This provider is queried once per get call and is never resolved in the constructor.
   */
  private final Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public GetNewsTitleUnReadCountCase_Factory(
      Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.newsTitleDaoStoreProvider = newsTitleDaoStoreProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * Asks both providers afresh on every call and returns a new use case each time. The store
   * argument is fetched before the dispatchers because Java evaluates arguments left to right.
   */
  @Override
  public GetNewsTitleUnReadCountCase get() {
    return newInstance(newsTitleDaoStoreProvider.get(), dispatchersProvider.get());
  }

  /**
   * Only wraps the constructor and adds no caching.
   */
  public static GetNewsTitleUnReadCountCase_Factory create(
      Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new GetNewsTitleUnReadCountCase_Factory(newsTitleDaoStoreProvider, dispatchersProvider);
  }

  public static GetNewsTitleUnReadCountCase newInstance(NewsTitleDaoStore newsTitleDaoStore,
      CoroutinesDispatcherProvider dispatchers) {
    return new GetNewsTitleUnReadCountCase(newsTitleDaoStore, dispatchers);
  }
}
