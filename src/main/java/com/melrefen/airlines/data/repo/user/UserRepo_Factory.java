/*
 * Builds the UserRepo from its remote and local data sources, the user preferences data store, the
 * application CoroutineScope and a dispatcher provider. get() pulls one value from each of the
 * five providers and passes them to newInstance, which forwards them to the UserRepo constructor
 * unchanged. The metadata records Singleton scope and the ApplicationScope qualifier, which
 * selects the application-wide CoroutineScope; the factory itself caches nothing, so one shared
 * UserRepo depends on the component wrapping this factory.
 */
package com.melrefen.airlines.data.repo.user;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.preferences.UserPreferencesDataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.melrefen.airlines.api.ApplicationScope")
@DaggerGenerated
public final class UserRepo_Factory implements Factory<UserRepo> {
  /**
   * Each get() asks this provider again; when it is backed by the unscoped
   * UserRemoteDataSource_Factory, a new remote data source is built for each UserRepo created.
   */
  private final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  private final Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UserRepo_Factory(Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
    this.userPreferencesDataStoreProvider = userPreferencesDataStoreProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UserRepo get() {
    // The five arguments are evaluated left to right, so the remote data source is requested first
    // and the dispatcher provider last.
    return newInstance(userRemoteDataSourceProvider.get(), userLocalDataSourceProvider.get(), userPreferencesDataStoreProvider.get(), applicationScopeProvider.get(), dispatchersProvider.get());
  }

  public static UserRepo_Factory create(
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UserRepo_Factory(userRemoteDataSourceProvider, userLocalDataSourceProvider, userPreferencesDataStoreProvider, applicationScopeProvider, dispatchersProvider);
  }

  public static UserRepo newInstance(UserRemoteDataSource userRemoteDataSource,
      UserLocalDataSource userLocalDataSource,
      UserPreferencesDataStore userPreferencesDataStore, CoroutineScope applicationScope,
      CoroutinesDispatcherProvider dispatchers) {
    return new UserRepo(userRemoteDataSource, userLocalDataSource, userPreferencesDataStore, applicationScope, dispatchers);
  }
}
