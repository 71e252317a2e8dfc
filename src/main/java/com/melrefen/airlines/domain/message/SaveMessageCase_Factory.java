/*
 * Produces SaveMessageCase objects by resolving a MessageDaoStore and a
 * CoroutinesDispatcherProvider from the providers it was created with and passing both to the use
 * case constructor. get builds one per call, and newInstance serves callers that already have both
 * dependencies in hand.
 */
package com.melrefen.airlines.domain.message;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.message.MessageDaoStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SaveMessageCase_Factory implements Factory<SaveMessageCase> {
  private final Provider<MessageDaoStore> messageDaoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public SaveMessageCase_Factory(Provider<MessageDaoStore> messageDaoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.messageDaoProvider = messageDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Both providers are queried on every call, store first. An exception from the store's provider
   * therefore stops construction before the dispatcher provider is touched.
   */
  @Override
  public SaveMessageCase get() {
    return newInstance(messageDaoProvider.get(), dispatcherProvider.get());
  }

  public static SaveMessageCase_Factory create(Provider<MessageDaoStore> messageDaoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new SaveMessageCase_Factory(messageDaoProvider, dispatcherProvider);
  }

  public static SaveMessageCase newInstance(MessageDaoStore messageDao,
      CoroutinesDispatcherProvider dispatcher) {
    return new SaveMessageCase(messageDao, dispatcher);
  }
}
