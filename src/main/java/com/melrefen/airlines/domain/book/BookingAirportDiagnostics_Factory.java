/*
 * Creates BookingAirportDiagnostics from five dependencies: an airport repository, a tracker
 * manager, a CoroutineScope, a dispatcher provider and a Gson instance. The constructor keeps the
 * five providers without resolving them. get resolves each one and passes the results to
 * newInstance, which calls the constructor in the same parameter order.
 */
package com.melrefen.airlines.domain.book;

import com.google.gson.Gson;
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.airport.AirportRepo;
import com.melrefen.airlines.domain.tracker.TrackerManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The metadata marks the target as singleton-scoped, yet get below still builds a new object on
 * every call. Keeping a single instance depends on whatever wraps this factory, not on this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.melrefen.airlines.api.ApplicationScope")
@DaggerGenerated
public final class BookingAirportDiagnostics_Factory implements Factory<BookingAirportDiagnostics> {
  private final Provider<AirportRepo> airportRepoProvider;

  private final Provider<TrackerManager> trackerManagerProvider;

  /**
   * Resolves to the CoroutineScope bound under the ApplicationScope qualifier listed in the class
   * metadata.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  private final Provider<Gson> gsonProvider;

  public BookingAirportDiagnostics_Factory(Provider<AirportRepo> airportRepoProvider,
      Provider<TrackerManager> trackerManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider, Provider<Gson> gsonProvider) {
    this.airportRepoProvider = airportRepoProvider;
    this.trackerManagerProvider = trackerManagerProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BookingAirportDiagnostics get() {
    return newInstance(airportRepoProvider.get(), trackerManagerProvider.get(), applicationScopeProvider.get(), dispatchersProvider.get(), gsonProvider.get());
  }

  public static BookingAirportDiagnostics_Factory create(
      Provider<AirportRepo> airportRepoProvider, Provider<TrackerManager> trackerManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider, Provider<Gson> gsonProvider) {
    return new BookingAirportDiagnostics_Factory(airportRepoProvider, trackerManagerProvider, applicationScopeProvider, dispatchersProvider, gsonProvider);
  }

  /**
   * Argument order matters. It must match the BookingAirportDiagnostics constructor, and create
   * and this factory's constructor take their providers in the same order.
   */
  public static BookingAirportDiagnostics newInstance(AirportRepo airportRepo,
      TrackerManager trackerManager, CoroutineScope applicationScope,
      CoroutinesDispatcherProvider dispatchers, Gson gson) {
    return new BookingAirportDiagnostics(airportRepo, trackerManager, applicationScope, dispatchers, gson);
  }
}
