/*
 * Builds MileFlightTitleCase objects for injection from three providers: an Android Context, an
 * AirportRepo and a CoroutinesDispatcherProvider. create only keeps the providers. get resolves
 * them in constructor order and passes the results to newInstance, which calls the constructor
 * directly. Each get call yields a new use case, since this factory caches nothing.
 */
package com.melrefen.airlines.domain.flight;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.airport.AirportRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class MileFlightTitleCase_Factory implements Factory<MileFlightTitleCase> {
  /**
   * According to the ApplicationContext qualifier recorded on the class, this is the application
   * Context, so the use case does not hold on to a shorter-lived screen context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AirportRepo> airportRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public MileFlightTitleCase_Factory(Provider<Context> contextProvider,
      Provider<AirportRepo> airportRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.airportRepoProvider = airportRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @SuppressWarnings("deprecation")
  @Override
  public MileFlightTitleCase get() {
    // The order here is context, airport repo, then dispatcher. All three types differ, so passing
    // them in the wrong order would fail to compile.
    return newInstance(contextProvider.get(), airportRepoProvider.get(), dispatcherProvider.get());
  }

  public static MileFlightTitleCase_Factory create(Provider<Context> contextProvider,
      Provider<AirportRepo> airportRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new MileFlightTitleCase_Factory(contextProvider, airportRepoProvider, dispatcherProvider);
  }

  public static MileFlightTitleCase newInstance(Context context, AirportRepo airportRepo,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new MileFlightTitleCase(context, airportRepo, dispatcherProvider);
  }
}
