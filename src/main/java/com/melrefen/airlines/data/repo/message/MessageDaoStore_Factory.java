/*
 * Wraps a MessageDao in a new MessageDaoStore on every get call, pulling the DAO from its provider
 * each time; create only stores that provider.
 */
package com.melrefen.airlines.data.repo.message;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessageDaoStore_Factory implements Factory<MessageDaoStore> {
  private final Provider<MessageDao> messageDaoProvider;

  public MessageDaoStore_Factory(Provider<MessageDao> messageDaoProvider) {
    this.messageDaoProvider = messageDaoProvider;
  }

  @Override
  public MessageDaoStore get() {
    return newInstance(messageDaoProvider.get());
  }

  /**
   * Returns a fresh factory on each call, unlike HotelStore_Factory.create, which shares one
   * instance because it has no provider to hold.
   */
  public static MessageDaoStore_Factory create(Provider<MessageDao> messageDaoProvider) {
    return new MessageDaoStore_Factory(messageDaoProvider);
  }

  public static MessageDaoStore newInstance(MessageDao messageDao) {
    return new MessageDaoStore(messageDao);
  }
}
