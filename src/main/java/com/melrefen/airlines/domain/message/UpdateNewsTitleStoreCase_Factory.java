/*
 * Constructs UpdateNewsTitleStoreCase objects from a NewsTitleDaoStore and a
 * CoroutinesDispatcherProvider obtained through two providers held since construction. create and
 * get form the provider-based path. Code that already has both dependencies can call newInstance
 * and bypass the providers.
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
public final class UpdateNewsTitleStoreCase_Factory implements Factory<UpdateNewsTitleStoreCase> {
  /**
   * Resolved once per get call and never stored, so the factory keeps no reference to any store it
   * has obtained.
   */
  private final Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateNewsTitleStoreCase_Factory(Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.newsTitleDaoStoreProvider = newsTitleDaoStoreProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateNewsTitleStoreCase get() {
    return newInstance(newsTitleDaoStoreProvider.get(), dispatchersProvider.get());
  }

  /**
   * Same as calling the public constructor with the two providers.
   */
  public static UpdateNewsTitleStoreCase_Factory create(
      Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateNewsTitleStoreCase_Factory(newsTitleDaoStoreProvider, dispatchersProvider);
  }

  public static UpdateNewsTitleStoreCase newInstance(NewsTitleDaoStore newsTitleDaoStore,
      CoroutinesDispatcherProvider dispatchers) {
    return new UpdateNewsTitleStoreCase(newsTitleDaoStore, dispatchers);
  }
}
