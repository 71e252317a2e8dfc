/*
 * Creates SetAllMessageReadCase objects for Dagger by resolving a MessageDaoStore and a
 * CoroutinesDispatcherProvider from held providers and calling the use case constructor with them.
 * get gives a new instance per call, and the static newInstance builds one from objects already in
 * hand.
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
public final class SetAllMessageReadCase_Factory implements Factory<SetAllMessageReadCase> {
  private final Provider<MessageDaoStore> messageDaoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public SetAllMessageReadCase_Factory(Provider<MessageDaoStore> messageDaoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.messageDaoProvider = messageDaoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * Providers are resolved at call time, so each use case receives whatever store and dispatcher
   * provider those bindings return at that moment.
   */
  @Override
  public SetAllMessageReadCase get() {
    return newInstance(messageDaoProvider.get(), dispatchersProvider.get());
  }

  public static SetAllMessageReadCase_Factory create(
      Provider<MessageDaoStore> messageDaoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new SetAllMessageReadCase_Factory(messageDaoProvider, dispatchersProvider);
  }

  public static SetAllMessageReadCase newInstance(MessageDaoStore messageDao,
      CoroutinesDispatcherProvider dispatcher) {
    return new SetAllMessageReadCase(messageDao, dispatcher);
  }
}
