/*
 * Wraps a NewsTitleDao in a new NewsTitleDaoStore on every get call, with the same single-provider
 * shape as MessageDaoStore_Factory.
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
public final class NewsTitleDaoStore_Factory implements Factory<NewsTitleDaoStore> {
  /**
   * Read only inside get, so the DAO is requested once per store built; if this provider returns
   * the same DAO each time, every store shares it.
   */
  private final Provider<NewsTitleDao> newsTitleDaoProvider;

  public NewsTitleDaoStore_Factory(Provider<NewsTitleDao> newsTitleDaoProvider) {
    this.newsTitleDaoProvider = newsTitleDaoProvider;
  }

  @Override
  public NewsTitleDaoStore get() {
    return newInstance(newsTitleDaoProvider.get());
  }

  public static NewsTitleDaoStore_Factory create(Provider<NewsTitleDao> newsTitleDaoProvider) {
    return new NewsTitleDaoStore_Factory(newsTitleDaoProvider);
  }

  public static NewsTitleDaoStore newInstance(NewsTitleDao newsTitleDao) {
    return new NewsTitleDaoStore(newsTitleDao);
  }
}
