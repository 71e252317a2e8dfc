/*
 * Assembles FlightRepo from twelve dependencies: the Application, a build-environment String,
 * MorePriceRepo, the Eye, local and remote flight data sources, FlightCacheStore, AirportRepo, an
 * EyeCallable, a MultiKeyGenerator, an application-wide CoroutineScope and a dispatcher provider.
 * The constructor stores the providers without resolving them. get() resolves all twelve in
 * parameter order and passes them to newInstance, which calls the FlightRepo constructor. The
 * Singleton scope is only recorded as metadata and this factory keeps no instance, so repeated
 * get() calls on it build separate repositories.
 */
package com.melrefen.airlines.data.repo.flight;

import android.app.Application;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.common.MultiKeyGenerator;
import com.melrefen.airlines.data.repo.airport.AirportRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
  "com.melrefen.airlines.api.BuildEnv",
  "com.melrefen.airlines.api.ApplicationScope"
})
@DaggerGenerated
public final class FlightRepo_Factory implements Factory<FlightRepo> {
  private final Provider<Application> contextProvider;

  // Only the qualifier separates this String from any other String binding. The value FlightRepo
  // receives is whatever the BuildEnv-qualified binding supplies.
  private final Provider<String> buildEnvProvider;

  private final Provider<MorePriceRepo> morePriceRepoProvider;

  private final Provider<FlightAirEyeDataSource> flightAirEyeDataSourceProvider;

  private final Provider<FlightLocalDataSource> flightLocalDataSourceProvider;

  private final Provider<FlightRemoteDataSource> flightRemoteDataSourceProvider;

  private final Provider<FlightCacheStore> flightCacheStoreProvider;

  private final Provider<AirportRepo> airportRepoProvider;

  private final Provider<EyeCallable> eyeCallableProvider;

  private final Provider<MultiKeyGenerator> multiKeyGeneratorProvider;

  // This provider is qualified with ApplicationScope, so FlightRepo receives that shared scope and
  // not one tied to a caller.
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public FlightRepo_Factory(Provider<Application> contextProvider,
      Provider<String> buildEnvProvider, Provider<MorePriceRepo> morePriceRepoProvider,
      Provider<FlightAirEyeDataSource> flightAirEyeDataSourceProvider,
      Provider<FlightLocalDataSource> flightLocalDataSourceProvider,
      Provider<FlightRemoteDataSource> flightRemoteDataSourceProvider,
      Provider<FlightCacheStore> flightCacheStoreProvider, Provider<AirportRepo> airportRepoProvider,
      Provider<EyeCallable> eyeCallableProvider,
      Provider<MultiKeyGenerator> multiKeyGeneratorProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.buildEnvProvider = buildEnvProvider;
    this.morePriceRepoProvider = morePriceRepoProvider;
    this.flightAirEyeDataSourceProvider = flightAirEyeDataSourceProvider;
    this.flightLocalDataSourceProvider = flightLocalDataSourceProvider;
    this.flightRemoteDataSourceProvider = flightRemoteDataSourceProvider;
    this.flightCacheStoreProvider = flightCacheStoreProvider;
    this.airportRepoProvider = airportRepoProvider;
    this.eyeCallableProvider = eyeCallableProvider;
    this.multiKeyGeneratorProvider = multiKeyGeneratorProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FlightRepo get() {
    // All twelve providers are resolved before the constructor runs. If any dependency fails to
    // build, the whole call fails and no FlightRepo is returned.
    return newInstance(contextProvider.get(), buildEnvProvider.get(), morePriceRepoProvider.get(), flightAirEyeDataSourceProvider.get(), flightLocalDataSourceProvider.get(), flightRemoteDataSourceProvider.get(), flightCacheStoreProvider.get(), airportRepoProvider.get(), eyeCallableProvider.get(), multiKeyGeneratorProvider.get(), applicationScopeProvider.get(), dispatcherProvider.get());
  }

  public static FlightRepo_Factory create(Provider<Application> contextProvider,
      Provider<String> buildEnvProvider, Provider<MorePriceRepo> morePriceRepoProvider,
      Provider<FlightAirEyeDataSource> flightAirEyeDataSourceProvider,
      Provider<FlightLocalDataSource> flightLocalDataSourceProvider,
      Provider<FlightRemoteDataSource> flightRemoteDataSourceProvider,
      Provider<FlightCacheStore> flightCacheStoreProvider, Provider<AirportRepo> airportRepoProvider,
      Provider<EyeCallable> eyeCallableProvider,
      Provider<MultiKeyGenerator> multiKeyGeneratorProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new FlightRepo_Factory(contextProvider, buildEnvProvider, morePriceRepoProvider, flightAirEyeDataSourceProvider, flightLocalDataSourceProvider, flightRemoteDataSourceProvider, flightCacheStoreProvider, airportRepoProvider, eyeCallableProvider, multiKeyGeneratorProvider, applicationScopeProvider, dispatcherProvider);
  }

  // The arguments are passed positionally, in the order of the FlightRepo constructor.
  public static FlightRepo newInstance(Application context, String buildEnv,
      MorePriceRepo morePriceRepo, FlightAirEyeDataSource flightAirEyeDataSource,
      FlightLocalDataSource flightLocalDataSource, FlightRemoteDataSource flightRemoteDataSource,
      FlightCacheStore flightCacheStore, AirportRepo airportRepo, EyeCallable eyeCallable,
      MultiKeyGenerator multiKeyGenerator, CoroutineScope applicationScope,
      CoroutinesDispatcherProvider dispatcher) {
    return new FlightRepo(context, buildEnv, morePriceRepo, flightAirEyeDataSource, flightLocalDataSource, flightRemoteDataSource, flightCacheStore, airportRepo, eyeCallable, multiKeyGenerator, applicationScope, dispatcher);
  }
}
