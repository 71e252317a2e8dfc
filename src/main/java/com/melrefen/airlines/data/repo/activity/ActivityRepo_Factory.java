/*
 * Creates ActivityRepo objects by combining a remote and a local activity data source. get()
 * resolves both providers and passes them in that order to newInstance(), which calls the repo
 * constructor. create() and newInstance() let callers build either a reusable factory or a single
 * repo directly.
 */
package com.melrefen.airlines.data.repo.activity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityRepo_Factory implements Factory<ActivityRepo> {
  private final Provider<ActivityRemoteDataSource> remoteDataSourceProvider;

  private final Provider<ActivityLocalDataSource> localDataSourceProvider;

  public ActivityRepo_Factory(Provider<ActivityRemoteDataSource> remoteDataSourceProvider,
      Provider<ActivityLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public ActivityRepo get() {
    // Nothing is stored between calls, so two get() calls give two separate ActivityRepo objects,
    // each with whatever instances the providers return at that time.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static ActivityRepo_Factory create(
      Provider<ActivityRemoteDataSource> remoteDataSourceProvider,
      Provider<ActivityLocalDataSource> localDataSourceProvider) {
    return new ActivityRepo_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static ActivityRepo newInstance(ActivityRemoteDataSource remoteDataSource,
      ActivityLocalDataSource localDataSource) {
    return new ActivityRepo(remoteDataSource, localDataSource);
  }
}
