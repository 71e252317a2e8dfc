/*
 * Supplies UpdateAllNewsTitleStoreCase instances to Dagger, built from a NewsTitleDaoStore and a
 * CoroutinesDispatcherProvider. The factory holds one provider for each, and get resolves them in
 * that order and passes the results to newInstance. newInstance calls the use case constructor, so
 * get and a direct newInstance call end in the same construction.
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
public final class UpdateAllNewsTitleStoreCase_Factory implements Factory<UpdateAllNewsTitleStoreCase> {
  private final Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateAllNewsTitleStoreCase_Factory(
      Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.newsTitleDaoStoreProvider = newsTitleDaoStoreProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * Returns a new use case on every call, since nothing is cached in the factory itself.
   */
  @Override
  public UpdateAllNewsTitleStoreCase get() {
    return newInstance(newsTitleDaoStoreProvider.get(), dispatchersProvider.get());
  }

  public static UpdateAllNewsTitleStoreCase_Factory create(
      Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateAllNewsTitleStoreCase_Factory(newsTitleDaoStoreProvider, dispatchersProvider);
  }

  public static UpdateAllNewsTitleStoreCase newInstance(NewsTitleDaoStore newsTitleDaoStore,
      CoroutinesDispatcherProvider dispatchers) {
    return new UpdateAllNewsTitleStoreCase(newsTitleDaoStore, dispatchers);
  }
}
