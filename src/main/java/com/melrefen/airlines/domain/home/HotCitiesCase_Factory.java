/*
 * Dagger factory that builds a HotCitiesCase from an application Context, a
 * QueryHotDestCityHttpRepo and a CoroutinesDispatcherProvider. The constructor and create only
 * keep the providers. Each get resolves them and passes them to newInstance, which calls the
 * HotCitiesCase constructor with the same argument order.
 */
package com.melrefen.airlines.domain.home;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.repo.hotsale.QueryHotDestCityHttpRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata names the Hilt ApplicationContext qualifier, and the Context is the only
 * qualified dependency here.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class HotCitiesCase_Factory implements Factory<HotCitiesCase> {
  private final Provider<Context> contextProvider;

  private final Provider<QueryHotDestCityHttpRepo> repoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public HotCitiesCase_Factory(Provider<Context> contextProvider,
      Provider<QueryHotDestCityHttpRepo> repoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public HotCitiesCase get() {
    // The Context is resolved first, then the repo, then the dispatcher, because Java evaluates
    // arguments left to right.
    return newInstance(contextProvider.get(), repoProvider.get(), dispatcherProvider.get());
  }

  public static HotCitiesCase_Factory create(Provider<Context> contextProvider,
      Provider<QueryHotDestCityHttpRepo> repoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new HotCitiesCase_Factory(contextProvider, repoProvider, dispatcherProvider);
  }

  public static HotCitiesCase newInstance(Context context, QueryHotDestCityHttpRepo repo,
      CoroutinesDispatcherProvider dispatcher) {
    return new HotCitiesCase(context, repo, dispatcher);
  }
}
