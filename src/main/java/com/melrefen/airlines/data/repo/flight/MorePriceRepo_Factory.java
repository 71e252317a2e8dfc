/*
 * Supplies MorePriceRepo, built from a MorePriceRemoteDataSource and a MultiKeyGenerator. get()
 * resolves both providers and passes them through newInstance to the constructor.
 */
package com.melrefen.airlines.data.repo.flight;

import com.melrefen.airlines.data.common.MultiKeyGenerator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton is only recorded as metadata, and this factory returns a new MorePriceRepo from every
 * get(). Sharing one repository, including the one FlightRepo receives, relies on the component
 * caching it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MorePriceRepo_Factory implements Factory<MorePriceRepo> {
  private final Provider<MorePriceRemoteDataSource> morePriceRemoteDataSourceProvider;

  /**
   * FlightRepo_Factory also takes a MultiKeyGenerator. Whether both receive the same generator
   * depends on how it is bound.
   */
  private final Provider<MultiKeyGenerator> multiKeyGeneratorProvider;

  public MorePriceRepo_Factory(
      Provider<MorePriceRemoteDataSource> morePriceRemoteDataSourceProvider,
      Provider<MultiKeyGenerator> multiKeyGeneratorProvider) {
    this.morePriceRemoteDataSourceProvider = morePriceRemoteDataSourceProvider;
    this.multiKeyGeneratorProvider = multiKeyGeneratorProvider;
  }

  @Override
  public MorePriceRepo get() {
    return newInstance(morePriceRemoteDataSourceProvider.get(), multiKeyGeneratorProvider.get());
  }

  public static MorePriceRepo_Factory create(
      Provider<MorePriceRemoteDataSource> morePriceRemoteDataSourceProvider,
      Provider<MultiKeyGenerator> multiKeyGeneratorProvider) {
    return new MorePriceRepo_Factory(morePriceRemoteDataSourceProvider, multiKeyGeneratorProvider);
  }

  public static MorePriceRepo newInstance(MorePriceRemoteDataSource morePriceRemoteDataSource,
      MultiKeyGenerator multiKeyGenerator) {
    return new MorePriceRepo(morePriceRemoteDataSource, multiKeyGenerator);
  }
}
