/*
 * Builds a ThreeTenBpInitializer for Dagger from an Application and a
 * CoroutinesDispatcherProvider. create stores the two providers, and get reads both on every call
 * and hands them to newInstance, which runs the constructor. No scope or qualifier is recorded, so
 * the plain bindings are used and each get call returns a new object.
 */
package com.melrefen.airlines.init;

import android.app.Application;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ThreeTenBpInitializer_Factory implements Factory<ThreeTenBpInitializer> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public ThreeTenBpInitializer_Factory(Provider<Application> applicationProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.applicationProvider = applicationProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public ThreeTenBpInitializer get() {
    // Both providers are resolved again on each call, because the factory caches nothing itself.
    return newInstance(applicationProvider.get(), dispatchersProvider.get());
  }

  public static ThreeTenBpInitializer_Factory create(Provider<Application> applicationProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new ThreeTenBpInitializer_Factory(applicationProvider, dispatchersProvider);
  }

  /**
   * Lets callers that already hold both values build the initializer directly.
   */
  public static ThreeTenBpInitializer newInstance(Application application,
      CoroutinesDispatcherProvider dispatchers) {
    return new ThreeTenBpInitializer(application, dispatchers);
  }
}
