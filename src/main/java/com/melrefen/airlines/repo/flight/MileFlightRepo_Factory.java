/*
 * Builds MileFlightRepo objects for Dagger from three providers: the remote data source, the view
 * data and the query manager. create() stores them, and each get() pulls one value from each and
 * passes them, in that order, to newInstance, which calls the repo constructor. The view data and
 * query manager factories record Singleton scope, while this one records none.
 */
package com.melrefen.airlines.repo.flight;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MileFlightRepo_Factory implements Factory<MileFlightRepo> {
  private final Provider<MileFlightRemoteDataSource> mileFlightRemoteDataSourceProvider;

  private final Provider<MileFlightViewData> mileFlightViewDataProvider;

  private final Provider<MileFlightQueryManager> mileFlightQueryManagerProvider;

  public MileFlightRepo_Factory(
      Provider<MileFlightRemoteDataSource> mileFlightRemoteDataSourceProvider,
      Provider<MileFlightViewData> mileFlightViewDataProvider,
      Provider<MileFlightQueryManager> mileFlightQueryManagerProvider) {
    this.mileFlightRemoteDataSourceProvider = mileFlightRemoteDataSourceProvider;
    this.mileFlightViewDataProvider = mileFlightViewDataProvider;
    this.mileFlightQueryManagerProvider = mileFlightQueryManagerProvider;
  }

  @Override
  public MileFlightRepo get() {
    // A new repo is built on every call; whether the three dependencies are fresh or shared is
    // decided by the providers passed to create().
    return newInstance(mileFlightRemoteDataSourceProvider.get(), mileFlightViewDataProvider.get(), mileFlightQueryManagerProvider.get());
  }

  public static MileFlightRepo_Factory create(
      Provider<MileFlightRemoteDataSource> mileFlightRemoteDataSourceProvider,
      Provider<MileFlightViewData> mileFlightViewDataProvider,
      Provider<MileFlightQueryManager> mileFlightQueryManagerProvider) {
    return new MileFlightRepo_Factory(mileFlightRemoteDataSourceProvider, mileFlightViewDataProvider, mileFlightQueryManagerProvider);
  }

  // Argument order must match the MileFlightRepo constructor: data source, then view data, then
  // query manager.
  public static MileFlightRepo newInstance(
      MileFlightRemoteDataSource mileFlightRemoteDataSource, MileFlightViewData mileFlightViewData,
      MileFlightQueryManager mileFlightQueryManager) {
    return new MileFlightRepo(mileFlightRemoteDataSource, mileFlightViewData, mileFlightQueryManager);
  }
}
