/*
 * Builds LocationHelper objects for Dagger from three providers: the application Context, the
 * coroutine dispatcher provider and the LocationStore. get pulls one value from each provider, in
 * constructor order, and passes them to newInstance, which calls the constructor directly. create
 * only wraps the providers.
 */
package com.melrefen.airlines.repo.location;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so each get builds a new LocationHelper. The qualifier entry marks the
 * Context parameter as the application context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LocationHelper_Factory implements Factory<LocationHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  private final Provider<LocationStore> locationStoreProvider;

  public LocationHelper_Factory(Provider<Context> contextProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<LocationStore> locationStoreProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.locationStoreProvider = locationStoreProvider;
  }

  @Override
  public LocationHelper get() {
    // The providers are read on every call, so each new helper receives whatever instance the
    // LocationStore binding supplies.
    return newInstance(contextProvider.get(), dispatcherProvider.get(), locationStoreProvider.get());
  }

  public static LocationHelper_Factory create(Provider<Context> contextProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<LocationStore> locationStoreProvider) {
    return new LocationHelper_Factory(contextProvider, dispatcherProvider, locationStoreProvider);
  }

  public static LocationHelper newInstance(Context context,
      CoroutinesDispatcherProvider dispatcher, LocationStore locationStore) {
    return new LocationHelper(context, dispatcher, locationStore);
  }
}
