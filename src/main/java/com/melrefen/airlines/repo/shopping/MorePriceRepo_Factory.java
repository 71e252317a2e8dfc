/*
 * A Dagger factory for MorePriceRepo. get() asks the stored provider for a
 * MorePriceRemoteDataSource on every call and hands it to newInstance, which runs the constructor.
 * create wraps a provider into a factory.
 */
package com.melrefen.airlines.repo.shopping;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MorePriceRepo_Factory implements Factory<MorePriceRepo> {
  private final Provider<MorePriceRemoteDataSource> morePriceRemoteDataSourceProvider;

  public MorePriceRepo_Factory(Provider<MorePriceRemoteDataSource> morePriceRemoteDataSourceProvider) {
    this.morePriceRemoteDataSourceProvider = morePriceRemoteDataSourceProvider;
  }

  @Override
  public final MorePriceRepo get() {
    // Each call builds a new MorePriceRepo, unless the provider or caller adds scoping.
    return newInstance(morePriceRemoteDataSourceProvider.get());
  }

  public static MorePriceRepo_Factory create(
      Provider<MorePriceRemoteDataSource> morePriceRemoteDataSourceProvider) {
    return new MorePriceRepo_Factory(morePriceRemoteDataSourceProvider);
  }

  public static MorePriceRepo newInstance(MorePriceRemoteDataSource morePriceRemoteDataSource) {
    return new MorePriceRepo(morePriceRemoteDataSource);
  }
}
