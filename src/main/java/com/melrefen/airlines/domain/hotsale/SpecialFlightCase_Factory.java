/*
 * Dagger Factory that builds a SpecialFlightCase from an application Context, a special-flight
 * repository, an airport repository and a coroutine dispatcher provider. The QualifierMetadata
 * names the Hilt ApplicationContext qualifier, which ties the Context argument to the application
 * context. create() only stores the four Providers. get() resolves all four and passes them to
 * newInstance, which calls the constructor in the same order, so each get() yields a new
 * SpecialFlightCase.
 */
package com.melrefen.airlines.domain.hotsale;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.airport.AirportRepo;
import com.melrefen.airlines.repo.hotsale.SpecialFlightRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SpecialFlightCase_Factory implements Factory<SpecialFlightCase> {
  /**
   * Bound to the ApplicationContext qualifier named in the class metadata, not to any activity
   * context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SpecialFlightRepo> repoProvider;

  private final Provider<AirportRepo> airportRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public SpecialFlightCase_Factory(Provider<Context> contextProvider,
      Provider<SpecialFlightRepo> repoProvider, Provider<AirportRepo> airportRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
    this.airportRepoProvider = airportRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SpecialFlightCase get() {
    // Each provider is queried once per call, in the order the constructor declares them.
    return newInstance(contextProvider.get(), repoProvider.get(), airportRepoProvider.get(), dispatcherProvider.get());
  }

  public static SpecialFlightCase_Factory create(Provider<Context> contextProvider,
      Provider<SpecialFlightRepo> repoProvider, Provider<AirportRepo> airportRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new SpecialFlightCase_Factory(contextProvider, repoProvider, airportRepoProvider, dispatcherProvider);
  }

  /**
   * Lets callers build the case from dependencies they have already resolved; the argument order
   * must match the SpecialFlightCase constructor.
   */
  public static SpecialFlightCase newInstance(Context context, SpecialFlightRepo repo,
      AirportRepo airportRepo, CoroutinesDispatcherProvider dispatcher) {
    return new SpecialFlightCase(context, repo, airportRepo, dispatcher);
  }
}
