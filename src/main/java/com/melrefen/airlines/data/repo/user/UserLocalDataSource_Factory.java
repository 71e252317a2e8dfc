/*
 * Assembles UserLocalDataSource from four injected inputs: an application Context, a Gson
 * instance, an application-wide CoroutineScope and a dispatcher provider. get() resolves each
 * provider in constructor order and forwards the values to newInstance, which can also be called
 * directly with ready objects. The qualifiers in the metadata tell the ApplicationContext Context
 * and the ApplicationScope CoroutineScope apart from other bindings of the same types.
 */
package com.melrefen.airlines.data.repo.user;

import android.content.Context;

import com.google.gson.Gson;
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.melrefen.airlines.api.ApplicationScope"
})
@DaggerGenerated
public final class UserLocalDataSource_Factory implements Factory<UserLocalDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  // Qualified with ApplicationScope, so it supplies the application-wide scope rather than any
  // other CoroutineScope binding.
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UserLocalDataSource_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UserLocalDataSource get() {
    // All four providers are queried on every call, in argument order; if one throws, construction
    // stops before the UserLocalDataSource constructor runs, and the Singleton scope is not
    // applied inside this class.
    return newInstance(contextProvider.get(), gsonProvider.get(), applicationScopeProvider.get(), dispatchersProvider.get());
  }

  public static UserLocalDataSource_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UserLocalDataSource_Factory(contextProvider, gsonProvider, applicationScopeProvider, dispatchersProvider);
  }

  public static UserLocalDataSource newInstance(Context context, Gson gson,
      CoroutineScope applicationScope, CoroutinesDispatcherProvider dispatchers) {
    return new UserLocalDataSource(context, gson, applicationScope, dispatchers);
  }
}
