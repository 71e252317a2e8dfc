/*
 * Supplies LogoutSyncH5Case objects whose only dependency is the coroutine dispatcher provider.
 * get resolves that provider once per call and hands the value to newInstance, which calls the
 * constructor, so each get returns a new object.
 */
package com.melrefen.airlines.domain.auth;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;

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
public final class LogoutSyncH5Case_Factory implements Factory<LogoutSyncH5Case> {
  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public LogoutSyncH5Case_Factory(Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public LogoutSyncH5Case get() {
    // LogoutCase_Factory takes a Provider of LogoutSyncH5Case, which this factory can serve, and
    // resolves it only while building a LogoutCase.
    return newInstance(dispatchersProvider.get());
  }

  public static LogoutSyncH5Case_Factory create(
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new LogoutSyncH5Case_Factory(dispatchersProvider);
  }

  public static LogoutSyncH5Case newInstance(CoroutinesDispatcherProvider dispatchers) {
    return new LogoutSyncH5Case(dispatchers);
  }
}
