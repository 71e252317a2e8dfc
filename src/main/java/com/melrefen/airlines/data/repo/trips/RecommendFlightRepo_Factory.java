/*
 * Combines a remote and a local recommended-flight data source into RecommendFlightRepo. Each
 * get() resolves the remote provider first, then the local one, and passes both to newInstance in
 * that order, matching the repo's constructor.
 */
package com.melrefen.airlines.data.repo.trips;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Only the repo records the Singleton scope, while the factories of its two data sources record
 * none, so each get() here can pull freshly built sources from their providers.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RecommendFlightRepo_Factory implements Factory<RecommendFlightRepo> {
  /**
   * Providers are held rather than resolved at construction, so the data sources are built only
   * when get() runs.
   */
  private final Provider<RecommendFlightRemoteDataSource> remoteDataSourceProvider;

  private final Provider<RecommendFlightLocalDataSource> localDataSourceProvider;

  public RecommendFlightRepo_Factory(
      Provider<RecommendFlightRemoteDataSource> remoteDataSourceProvider,
      Provider<RecommendFlightLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public RecommendFlightRepo get() {
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static RecommendFlightRepo_Factory create(
      Provider<RecommendFlightRemoteDataSource> remoteDataSourceProvider,
      Provider<RecommendFlightLocalDataSource> localDataSourceProvider) {
    return new RecommendFlightRepo_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static RecommendFlightRepo newInstance(
      RecommendFlightRemoteDataSource remoteDataSource,
      RecommendFlightLocalDataSource localDataSource) {
    return new RecommendFlightRepo(remoteDataSource, localDataSource);
  }
}
