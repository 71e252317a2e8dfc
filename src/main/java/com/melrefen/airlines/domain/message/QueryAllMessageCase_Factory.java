/*
 * Supplies QueryAllMessageCase instances to Dagger, each built from a MessageDaoStore and a
 * CoroutinesDispatcherProvider fetched from injected providers. create wraps the two providers in
 * a factory whose get builds a fresh use case per call. newInstance builds one directly from
 * objects the caller already has.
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
public final class QueryAllMessageCase_Factory implements Factory<QueryAllMessageCase> {
  private final Provider<MessageDaoStore> messageDaoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public QueryAllMessageCase_Factory(Provider<MessageDaoStore> messageDaoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.messageDaoProvider = messageDaoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * No instance is cached here, so two get calls yield two distinct use cases. Whether they share
   * the same store depends on how its provider is bound.
   */
  @Override
  public QueryAllMessageCase get() {
    return newInstance(messageDaoProvider.get(), dispatchersProvider.get());
  }

  public static QueryAllMessageCase_Factory create(Provider<MessageDaoStore> messageDaoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new QueryAllMessageCase_Factory(messageDaoProvider, dispatchersProvider);
  }

  public static QueryAllMessageCase newInstance(MessageDaoStore messageDao,
      CoroutinesDispatcherProvider dispatchers) {
    return new QueryAllMessageCase(messageDao, dispatchers);
  }
}
