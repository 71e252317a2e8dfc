/*
 * Constructs QueryNewsTitleStoreCase objects for Dagger from a NewsTitleDaoStore and a
 * CoroutinesDispatcherProvider. The two providers are held from construction, and get resolves
 * both and hands them to newInstance. newInstance is the single place the use case constructor is
 * called, so a change to that constructor's parameters needs matching here and in the provider
 * fields.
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
public final class QueryNewsTitleStoreCase_Factory implements Factory<QueryNewsTitleStoreCase> {
  /**
   * Read on each get call, never in the constructor, so no store is resolved until a use case is
   * requested.
   */
  private final Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public QueryNewsTitleStoreCase_Factory(Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.newsTitleDaoStoreProvider = newsTitleDaoStoreProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public QueryNewsTitleStoreCase get() {
    return newInstance(newsTitleDaoStoreProvider.get(), dispatchersProvider.get());
  }

  public static QueryNewsTitleStoreCase_Factory create(
      Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new QueryNewsTitleStoreCase_Factory(newsTitleDaoStoreProvider, dispatchersProvider);
  }

  public static QueryNewsTitleStoreCase newInstance(NewsTitleDaoStore newsTitleDaoStore,
      CoroutinesDispatcherProvider dispatchers) {
    return new QueryNewsTitleStoreCase(newsTitleDaoStore, dispatchers);
  }
}
