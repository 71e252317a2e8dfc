/*
 * Supplies FetchMileFlightCase objects, each built from an application Context, a MileFlightRepo
 * and a CoroutinesDispatcherProvider. The constructor and create only store the three providers.
 * Every get call resolves them in order and routes the values through newInstance into the
 * use-case constructor.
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
public final class FetchMileFlightCase_Factory implements Factory<FetchMileFlightCase> {
  private final Provider<Context> contextProvider;

  private final Provider<MileFlightRepo> mileFlightRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public FetchMileFlightCase_Factory(Provider<Context> contextProvider,
      Provider<MileFlightRepo> mileFlightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.mileFlightRepoProvider = mileFlightRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FetchMileFlightCase get() {
    // A new use case comes back on every call, since neither get nor newInstance keeps a
    // previously built object.
    return newInstance(contextProvider.get(), mileFlightRepoProvider.get(), dispatcherProvider.get());
  }

  public static FetchMileFlightCase_Factory create(Provider<Context> contextProvider,
      Provider<MileFlightRepo> mileFlightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new FetchMileFlightCase_Factory(contextProvider, mileFlightRepoProvider, dispatcherProvider);
  }

  /**
   * Usable directly when the three dependencies are already at hand.
   */
  public static FetchMileFlightCase newInstance(Context context, MileFlightRepo mileFlightRepo,
      CoroutinesDispatcherProvider dispatcher) {
    return new FetchMileFlightCase(context, mileFlightRepo, dispatcher);
  }
}
