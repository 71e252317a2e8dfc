/*
 * Assembles AuthRepo from nine dependencies. get() resolves seven of them eagerly from their
 * providers. It wraps the UserRepo and UserLocalDataSource providers in DoubleCheck.lazy instead,
 * so those two objects are not built along with AuthRepo; they come into being the first time
 * AuthRepo calls get() on the Lazy handles. All arguments then pass through newInstance, which
 * calls the AuthRepo constructor.
 */
package com.melrefen.airlines.data.repo.auth;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.mappers.LoginUserToUserMapper;
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore;
import com.melrefen.airlines.data.repo.user.UserLocalDataSource;
import com.melrefen.airlines.data.repo.user.UserRepo;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The Singleton scope here is metadata only, since get() constructs a new AuthRepo each time. The
 * qualifiers record that the Context must be the ApplicationContext binding and the CoroutineScope
 * the ApplicationScope binding.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
  "dagger.hilt.android.qualifiers.ApplicationContext",
  "com.melrefen.airlines.api.ApplicationScope"
})
@DaggerGenerated
public final class AuthRepo_Factory implements Factory<AuthRepo> {
  private final Provider<Context> contextProvider;

  // Kept as a raw provider and never called directly: get() turns it into a Lazy, so no UserRepo
  // is built until AuthRepo asks for one.
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<AuthRemoteDataSource> authRemoteDataSourceProvider;

  private final Provider<AuthLocalDataSource> authLocalDataSourceProvider;

  // Like userRepoProvider, this is consumed only through DoubleCheck.lazy.
  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  private final Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider;

  private final Provider<LoginUserToUserMapper> loginUserToUserMapperProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public AuthRepo_Factory(Provider<Context> contextProvider, Provider<UserRepo> userRepoProvider,
      Provider<AuthRemoteDataSource> authRemoteDataSourceProvider,
      Provider<AuthLocalDataSource> authLocalDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
      Provider<LoginUserToUserMapper> loginUserToUserMapperProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.contextProvider = contextProvider;
    this.userRepoProvider = userRepoProvider;
    this.authRemoteDataSourceProvider = authRemoteDataSourceProvider;
    this.authLocalDataSourceProvider = authLocalDataSourceProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
    this.appPreferencesDataStoreProvider = appPreferencesDataStoreProvider;
    this.loginUserToUserMapperProvider = loginUserToUserMapperProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public AuthRepo get() {
    // DoubleCheck.lazy keeps the first value it obtains, using double-checked locking, so repeated
    // Lazy.get() calls on one AuthRepo return the same object. Each get() makes new Lazy wrappers,
    // though, so two AuthRepo instances from this factory do not share that value unless the
    // underlying binding is scoped. Eager arguments resolve left to right, context first and
    // dispatchers last.
    return newInstance(contextProvider.get(), DoubleCheck.lazy(userRepoProvider), authRemoteDataSourceProvider.get(), authLocalDataSourceProvider.get(), DoubleCheck.lazy(userLocalDataSourceProvider), appPreferencesDataStoreProvider.get(), loginUserToUserMapperProvider.get(), applicationScopeProvider.get(), dispatchersProvider.get());
  }

  public static AuthRepo_Factory create(Provider<Context> contextProvider,
      Provider<UserRepo> userRepoProvider,
      Provider<AuthRemoteDataSource> authRemoteDataSourceProvider,
      Provider<AuthLocalDataSource> authLocalDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
      Provider<LoginUserToUserMapper> loginUserToUserMapperProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new AuthRepo_Factory(contextProvider, userRepoProvider, authRemoteDataSourceProvider, authLocalDataSourceProvider, userLocalDataSourceProvider, appPreferencesDataStoreProvider, loginUserToUserMapperProvider, applicationScopeProvider, dispatchersProvider);
  }

  // Takes the two deferred dependencies as Lazy handles, so a caller that bypasses the providers
  // must supply its own Lazy wrappers, for example DoubleCheck.lazy over a provider.
  public static AuthRepo newInstance(Context context, Lazy<UserRepo> userRepo,
      AuthRemoteDataSource authRemoteDataSource, AuthLocalDataSource authLocalDataSource,
      Lazy<UserLocalDataSource> userLocalDataSourceLazy,
      AppPreferencesDataStore appPreferencesDataStore, LoginUserToUserMapper loginUserToUserMapper,
      CoroutineScope applicationScope, CoroutinesDispatcherProvider dispatchers) {
    return new AuthRepo(context, userRepo, authRemoteDataSource, authLocalDataSource, userLocalDataSourceLazy, appPreferencesDataStore, loginUserToUserMapper, applicationScope, dispatchers);
  }
}
