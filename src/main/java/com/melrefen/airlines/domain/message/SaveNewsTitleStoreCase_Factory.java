/*
 * Builds SaveNewsTitleStoreCase objects for injection out of a NewsTitleDaoStore and a
 * CoroutinesDispatcherProvider taken from two providers. A factory is made with create or the
 * constructor, after which each get call constructs a new use case through newInstance.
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
public final class SaveNewsTitleStoreCase_Factory implements Factory<SaveNewsTitleStoreCase> {
  private final Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  /**
   * Only stores the providers and calls neither, so building the factory does not yet obtain a
   * store or dispatcher provider.
   */
  public SaveNewsTitleStoreCase_Factory(Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.newsTitleDaoStoreProvider = newsTitleDaoStoreProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public SaveNewsTitleStoreCase get() {
    return newInstance(newsTitleDaoStoreProvider.get(), dispatchersProvider.get());
  }

  public static SaveNewsTitleStoreCase_Factory create(
      Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new SaveNewsTitleStoreCase_Factory(newsTitleDaoStoreProvider, dispatchersProvider);
  }

  /**
   * Passes its arguments straight to the use case constructor with no null checks of its own.
   */
  public static SaveNewsTitleStoreCase newInstance(NewsTitleDaoStore newsTitleDaoStore,
      CoroutinesDispatcherProvider dispatchers) {
    return new SaveNewsTitleStoreCase(newsTitleDaoStore, dispatchers);
  }
}
