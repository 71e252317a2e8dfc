/*
 * Creates FetchMileBackFlightCase instances from an application Context, a MileFlightRepo and a
 * CoroutinesDispatcherProvider. Unlike the FlightRepo-based factories in this package, its
 * repository dependency is MileFlightRepo. get resolves the three providers on each call, and
 * newInstance passes them in declaration order to the use-case constructor.
 */
package com.melrefen.airlines.domain.flight;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.repo.flight.MileFlightRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class FetchMileBackFlightCase_Factory implements Factory<FetchMileBackFlightCase> {
  private final Provider<Context> contextProvider;

  private final Provider<MileFlightRepo> mileFlightRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public FetchMileBackFlightCase_Factory(Provider<Context> contextProvider,
      Provider<MileFlightRepo> mileFlightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.mileFlightRepoProvider = mileFlightRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FetchMileBackFlightCase get() {
    // Providers are read lazily, so a failure while building any dependency surfaces from get, not
    // from the constructor or create.
    return newInstance(contextProvider.get(), mileFlightRepoProvider.get(), dispatcherProvider.get());
  }

  public static FetchMileBackFlightCase_Factory create(Provider<Context> contextProvider,
      Provider<MileFlightRepo> mileFlightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new FetchMileBackFlightCase_Factory(contextProvider, mileFlightRepoProvider, dispatcherProvider);
  }

  public static FetchMileBackFlightCase newInstance(Context context, MileFlightRepo mileFlightRepo,
      CoroutinesDispatcherProvider dispatcher) {
    return new FetchMileBackFlightCase(context, mileFlightRepo, dispatcher);
  }
}
