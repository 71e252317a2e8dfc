/*
 * Builds TripsRemoteDataSource objects by keeping one javax.inject Provider for each of its 30
 * constructor dependencies and resolving them only when an instance is requested. The static
 * create method wraps the providers in a factory. get() pulls one value from each provider in
 * constructor order and passes the results to newInstance, which calls the TripsRemoteDataSource
 * constructor directly. The factory never keeps a built object, so each get() call returns a new
 * TripsRemoteDataSource; whether the dependencies inside it are shared depends only on what each
 * provider returns. Its only state is the final provider fields, written once in the constructor
 * and read afterwards.
 */
package com.melrefen.airlines.data.repo.trips;

import android.app.Application;

import com.google.gson.Gson;
import com.melrefen.airlines.api.OrderApiService;
import com.melrefen.airlines.api.TripsApiService;
import com.melrefen.airlines.data.mappers.CheckInAETripMapper;
import com.melrefen.airlines.data.mappers.CheckInBaggageMapper;
import com.melrefen.airlines.data.mappers.CheckInPETripMapper;
import com.melrefen.airlines.data.mappers.CheckInRecordMapper;
import com.melrefen.airlines.data.mappers.CheckInSeatMapper;
import com.melrefen.airlines.data.mappers.CheckInTableMapper;
import com.melrefen.airlines.data.mappers.GateUpgradeCabinMapper;
import com.melrefen.airlines.data.mappers.MealPointMapper;
import com.melrefen.airlines.data.mappers.PassengerTransitInfoMapper;
import com.melrefen.airlines.data.mappers.TripIdsToBoardingPassRequestMapper;
import com.melrefen.airlines.data.mappers.TripIdsToCheckInBaggageMapper;
import com.melrefen.airlines.data.mappers.TripIdsToCheckInPETripRequestMapper;
import com.melrefen.airlines.data.mappers.TripIdsToCheckInRecordRequestMapper;
import com.melrefen.airlines.data.mappers.TripIdsToCheckInTripRequestMapper;
import com.melrefen.airlines.data.mappers.TripIdsToTransferInfoRequestMapper;
import com.melrefen.airlines.data.mappers.TripIdsToTripMealPointRequestMapper;
import com.melrefen.airlines.data.mappers.TripIdsToTripPassengerRequestMapper;
import com.melrefen.airlines.data.mappers.TripIdsToTripRequest2Mapper;
import com.melrefen.airlines.data.mappers.TripIdsToTripRequestMapper;
import com.melrefen.airlines.data.mappers.TripIdsToUpgradeCabinDetailRequestMapper;
import com.melrefen.airlines.data.mappers.TripIdsToUpgradeCabinTripRequestMapper;
import com.melrefen.airlines.data.mappers.TripMapper;
import com.melrefen.airlines.data.mappers.TripPassengerListMapper;
import com.melrefen.airlines.data.mappers.TripPassengerMapper;
import com.melrefen.airlines.data.mappers.TripStatusMapper;
import com.melrefen.airlines.data.mappers.UpgradeCabinFlightMapper;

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
    "rawtypes"
})
public final class TripsRemoteDataSource_Factory implements Factory<TripsRemoteDataSource> {
  // Every provider field is final and set only by the constructor, and it is dereferenced only
  // inside get(), so creating the factory never triggers creation of an Application or any other
  // dependency.
  private final Provider<Application> applicationProvider;

  // The name says tripApiService but the type is TripsApiService; its value becomes the second
  // TripsRemoteDataSource constructor argument, ahead of the OrderApiService.
  private final Provider<TripsApiService> tripApiServiceProvider;

  private final Provider<OrderApiService> orderApiServiceProvider;

  // This field starts the twelve TripIdsTo mapper providers, which run through
  // tripIdsToCheckInRecordRequestMapperProvider. The fields, the constructor, create, get and
  // newInstance all list them in the same sequence, and that sequence has to stay aligned with the
  // TripsRemoteDataSource constructor.
  private final Provider<TripIdsToTripRequestMapper> tripIdsToTripRequestMapperProvider;

  // TripIdsToTripRequest2Mapper is a separate type from TripIdsToTripRequestMapper, so it has its
  // own provider and its own constructor slot directly after the first one.
  private final Provider<TripIdsToTripRequest2Mapper> tripIdsToTripRequest2MapperProvider;

  private final Provider<TripIdsToCheckInTripRequestMapper> tripIdsToCheckInTripRequestMapperProvider;

  private final Provider<TripIdsToCheckInPETripRequestMapper> tripIdsToCheckInPETripRequestMapperProvider;

  private final Provider<TripIdsToTripMealPointRequestMapper> tripIdsToTripMealPointRequestMapperProvider;

  private final Provider<TripIdsToTripPassengerRequestMapper> tripIdsToTripPassengerRequestMapperProvider;

  private final Provider<TripIdsToCheckInBaggageMapper> tripIdsToCheckInBaggageMapperProvider;

  private final Provider<TripIdsToBoardingPassRequestMapper> tripIdsToBoardingPassRequestMapperProvider;

  private final Provider<TripIdsToUpgradeCabinDetailRequestMapper> tripIdsToUpgradeCabinDetailRequestMapperProvider;

  private final Provider<TripIdsToUpgradeCabinTripRequestMapper> tripIdsToUpgradeCabinTripRequestMapperProvider;

  private final Provider<TripIdsToTransferInfoRequestMapper> tripIdsToTransferInfoRequestMapperProvider;

  private final Provider<TripIdsToCheckInRecordRequestMapper> tripIdsToCheckInRecordRequestMapperProvider;

  // This field starts the fourteen remaining mapper providers, which run through
  // passengerTransitInfoMapperProvider. In every parameter list of this class they sit after the
  // TripIdsTo group and before Gson.
  private final Provider<TripMapper> tripMapperProvider;

  private final Provider<CheckInTableMapper> checkInTableMapperProvider;

  private final Provider<CheckInAETripMapper> checkInAETripMapperProvider;

  private final Provider<CheckInPETripMapper> checkInPETripMapperProvider;

  private final Provider<CheckInSeatMapper> checkInSeatMapperProvider;

  private final Provider<TripStatusMapper> tripStatusMapperProvider;

  private final Provider<CheckInRecordMapper> checkInRecordMapperProvider;

  private final Provider<GateUpgradeCabinMapper> gateUpgradeCabinMapperProvider;

  private final Provider<UpgradeCabinFlightMapper> upgradeCabinFlightMapperProvider;

  private final Provider<CheckInBaggageMapper> checkInBaggageMapperProvider;

  private final Provider<TripPassengerMapper> tripPassengerMapperProvider;

  private final Provider<TripPassengerListMapper> tripPassengerListMapperProvider;

  private final Provider<MealPointMapper> mealPointMapperProvider;

  private final Provider<PassengerTransitInfoMapper> passengerTransitInfoMapperProvider;

  // This is the last dependency, and the Gson value is passed as the final argument of the
  // TripsRemoteDataSource constructor.
  private final Provider<Gson> gsonProvider;

  // The constructor stores each provider without calling it or checking it for null. A null
  // provider is only discovered when get() dereferences it and throws NullPointerException, so the
  // factory can be wired up before its dependencies are able to produce values.
  public TripsRemoteDataSource_Factory(Provider<Application> applicationProvider,
      Provider<TripsApiService> tripApiServiceProvider,
      Provider<OrderApiService> orderApiServiceProvider,
      Provider<TripIdsToTripRequestMapper> tripIdsToTripRequestMapperProvider,
      Provider<TripIdsToTripRequest2Mapper> tripIdsToTripRequest2MapperProvider,
      Provider<TripIdsToCheckInTripRequestMapper> tripIdsToCheckInTripRequestMapperProvider,
      Provider<TripIdsToCheckInPETripRequestMapper> tripIdsToCheckInPETripRequestMapperProvider,
      Provider<TripIdsToTripMealPointRequestMapper> tripIdsToTripMealPointRequestMapperProvider,
      Provider<TripIdsToTripPassengerRequestMapper> tripIdsToTripPassengerRequestMapperProvider,
      Provider<TripIdsToCheckInBaggageMapper> tripIdsToCheckInBaggageMapperProvider,
      Provider<TripIdsToBoardingPassRequestMapper> tripIdsToBoardingPassRequestMapperProvider,
      Provider<TripIdsToUpgradeCabinDetailRequestMapper> tripIdsToUpgradeCabinDetailRequestMapperProvider,
      Provider<TripIdsToUpgradeCabinTripRequestMapper> tripIdsToUpgradeCabinTripRequestMapperProvider,
      Provider<TripIdsToTransferInfoRequestMapper> tripIdsToTransferInfoRequestMapperProvider,
      Provider<TripIdsToCheckInRecordRequestMapper> tripIdsToCheckInRecordRequestMapperProvider,
      Provider<TripMapper> tripMapperProvider,
      Provider<CheckInTableMapper> checkInTableMapperProvider,
      Provider<CheckInAETripMapper> checkInAETripMapperProvider,
      Provider<CheckInPETripMapper> checkInPETripMapperProvider,
      Provider<CheckInSeatMapper> checkInSeatMapperProvider,
      Provider<TripStatusMapper> tripStatusMapperProvider,
      Provider<CheckInRecordMapper> checkInRecordMapperProvider,
      Provider<GateUpgradeCabinMapper> gateUpgradeCabinMapperProvider,
      Provider<UpgradeCabinFlightMapper> upgradeCabinFlightMapperProvider,
      Provider<CheckInBaggageMapper> checkInBaggageMapperProvider,
      Provider<TripPassengerMapper> tripPassengerMapperProvider,
      Provider<TripPassengerListMapper> tripPassengerListMapperProvider,
      Provider<MealPointMapper> mealPointMapperProvider,
      Provider<PassengerTransitInfoMapper> passengerTransitInfoMapperProvider,
      Provider<Gson> gsonProvider) {
    // The assignments mirror the parameter list one to one. Adding a dependency means adding a
    // field, a parameter and an assignment here, plus matching changes in create, get and
    // newInstance, or the argument lists fall out of step.
    this.applicationProvider = applicationProvider;
    this.tripApiServiceProvider = tripApiServiceProvider;
    this.orderApiServiceProvider = orderApiServiceProvider;
    this.tripIdsToTripRequestMapperProvider = tripIdsToTripRequestMapperProvider;
    this.tripIdsToTripRequest2MapperProvider = tripIdsToTripRequest2MapperProvider;
    this.tripIdsToCheckInTripRequestMapperProvider = tripIdsToCheckInTripRequestMapperProvider;
    this.tripIdsToCheckInPETripRequestMapperProvider = tripIdsToCheckInPETripRequestMapperProvider;
    this.tripIdsToTripMealPointRequestMapperProvider = tripIdsToTripMealPointRequestMapperProvider;
    this.tripIdsToTripPassengerRequestMapperProvider = tripIdsToTripPassengerRequestMapperProvider;
    this.tripIdsToCheckInBaggageMapperProvider = tripIdsToCheckInBaggageMapperProvider;
    this.tripIdsToBoardingPassRequestMapperProvider = tripIdsToBoardingPassRequestMapperProvider;
    this.tripIdsToUpgradeCabinDetailRequestMapperProvider = tripIdsToUpgradeCabinDetailRequestMapperProvider;
    this.tripIdsToUpgradeCabinTripRequestMapperProvider = tripIdsToUpgradeCabinTripRequestMapperProvider;
    this.tripIdsToTransferInfoRequestMapperProvider = tripIdsToTransferInfoRequestMapperProvider;
    this.tripIdsToCheckInRecordRequestMapperProvider = tripIdsToCheckInRecordRequestMapperProvider;
    this.tripMapperProvider = tripMapperProvider;
    this.checkInTableMapperProvider = checkInTableMapperProvider;
    this.checkInAETripMapperProvider = checkInAETripMapperProvider;
    this.checkInPETripMapperProvider = checkInPETripMapperProvider;
    this.checkInSeatMapperProvider = checkInSeatMapperProvider;
    this.tripStatusMapperProvider = tripStatusMapperProvider;
    this.checkInRecordMapperProvider = checkInRecordMapperProvider;
    this.gateUpgradeCabinMapperProvider = gateUpgradeCabinMapperProvider;
    this.upgradeCabinFlightMapperProvider = upgradeCabinFlightMapperProvider;
    this.checkInBaggageMapperProvider = checkInBaggageMapperProvider;
    this.tripPassengerMapperProvider = tripPassengerMapperProvider;
    this.tripPassengerListMapperProvider = tripPassengerListMapperProvider;
    this.mealPointMapperProvider = mealPointMapperProvider;
    this.passengerTransitInfoMapperProvider = passengerTransitInfoMapperProvider;
    // After this last assignment the factory's state never changes, so one factory can serve any
    // number of get() calls.
    this.gsonProvider = gsonProvider;
  }

  // get() resolves every provider on each call and caches nothing. Two calls therefore give two
  // distinct TripsRemoteDataSource objects, even when the providers hand back the same dependency
  // objects both times.
  @Override
  public TripsRemoteDataSource get() {
    // Java evaluates arguments left to right, so the providers are called in field order, from
    // applicationProvider first to gsonProvider last. If a provider throws, the later ones are
    // never called and no TripsRemoteDataSource is built. For example, with gsonProvider null the
    // call fails only after the other 29 providers have already produced their values.
    return newInstance(applicationProvider.get(), tripApiServiceProvider.get(), orderApiServiceProvider.get(), tripIdsToTripRequestMapperProvider.get(), tripIdsToTripRequest2MapperProvider.get(), tripIdsToCheckInTripRequestMapperProvider.get(), tripIdsToCheckInPETripRequestMapperProvider.get(), tripIdsToTripMealPointRequestMapperProvider.get(), tripIdsToTripPassengerRequestMapperProvider.get(), tripIdsToCheckInBaggageMapperProvider.get(), tripIdsToBoardingPassRequestMapperProvider.get(), tripIdsToUpgradeCabinDetailRequestMapperProvider.get(), tripIdsToUpgradeCabinTripRequestMapperProvider.get(), tripIdsToTransferInfoRequestMapperProvider.get(), tripIdsToCheckInRecordRequestMapperProvider.get(), tripMapperProvider.get(), checkInTableMapperProvider.get(), checkInAETripMapperProvider.get(), checkInPETripMapperProvider.get(), checkInSeatMapperProvider.get(), tripStatusMapperProvider.get(), checkInRecordMapperProvider.get(), gateUpgradeCabinMapperProvider.get(), upgradeCabinFlightMapperProvider.get(), checkInBaggageMapperProvider.get(), tripPassengerMapperProvider.get(), tripPassengerListMapperProvider.get(), mealPointMapperProvider.get(), passengerTransitInfoMapperProvider.get(), gsonProvider.get());
  }

  // This static entry point is equivalent to calling the constructor. Each call returns a new
  // factory, unlike UserTripInfoLocalDataSource_Factory.create(), which hands back one shared
  // instance.
  public static TripsRemoteDataSource_Factory create(
      Provider<Application> applicationProvider, Provider<TripsApiService> tripApiServiceProvider,
      Provider<OrderApiService> orderApiServiceProvider,
      Provider<TripIdsToTripRequestMapper> tripIdsToTripRequestMapperProvider,
      Provider<TripIdsToTripRequest2Mapper> tripIdsToTripRequest2MapperProvider,
      Provider<TripIdsToCheckInTripRequestMapper> tripIdsToCheckInTripRequestMapperProvider,
      Provider<TripIdsToCheckInPETripRequestMapper> tripIdsToCheckInPETripRequestMapperProvider,
      Provider<TripIdsToTripMealPointRequestMapper> tripIdsToTripMealPointRequestMapperProvider,
      Provider<TripIdsToTripPassengerRequestMapper> tripIdsToTripPassengerRequestMapperProvider,
      Provider<TripIdsToCheckInBaggageMapper> tripIdsToCheckInBaggageMapperProvider,
      Provider<TripIdsToBoardingPassRequestMapper> tripIdsToBoardingPassRequestMapperProvider,
      Provider<TripIdsToUpgradeCabinDetailRequestMapper> tripIdsToUpgradeCabinDetailRequestMapperProvider,
      Provider<TripIdsToUpgradeCabinTripRequestMapper> tripIdsToUpgradeCabinTripRequestMapperProvider,
      Provider<TripIdsToTransferInfoRequestMapper> tripIdsToTransferInfoRequestMapperProvider,
      Provider<TripIdsToCheckInRecordRequestMapper> tripIdsToCheckInRecordRequestMapperProvider,
      Provider<TripMapper> tripMapperProvider, Provider<CheckInTableMapper> checkInTableMapperProvider,
      Provider<CheckInAETripMapper> checkInAETripMapperProvider,
      Provider<CheckInPETripMapper> checkInPETripMapperProvider,
      Provider<CheckInSeatMapper> checkInSeatMapperProvider,
      Provider<TripStatusMapper> tripStatusMapperProvider,
      Provider<CheckInRecordMapper> checkInRecordMapperProvider,
      Provider<GateUpgradeCabinMapper> gateUpgradeCabinMapperProvider,
      Provider<UpgradeCabinFlightMapper> upgradeCabinFlightMapperProvider,
      Provider<CheckInBaggageMapper> checkInBaggageMapperProvider,
      Provider<TripPassengerMapper> tripPassengerMapperProvider,
      Provider<TripPassengerListMapper> tripPassengerListMapperProvider,
      Provider<MealPointMapper> mealPointMapperProvider,
      Provider<PassengerTransitInfoMapper> passengerTransitInfoMapperProvider,
      Provider<Gson> gsonProvider) {
    // The providers are forwarded in the same position they arrive in. Because both lists follow
    // the field order, a provider reordered in only one of the two places would be stored under
    // the wrong field if the types lined up.
    return new TripsRemoteDataSource_Factory(applicationProvider, tripApiServiceProvider, orderApiServiceProvider, tripIdsToTripRequestMapperProvider, tripIdsToTripRequest2MapperProvider, tripIdsToCheckInTripRequestMapperProvider, tripIdsToCheckInPETripRequestMapperProvider, tripIdsToTripMealPointRequestMapperProvider, tripIdsToTripPassengerRequestMapperProvider, tripIdsToCheckInBaggageMapperProvider, tripIdsToBoardingPassRequestMapperProvider, tripIdsToUpgradeCabinDetailRequestMapperProvider, tripIdsToUpgradeCabinTripRequestMapperProvider, tripIdsToTransferInfoRequestMapperProvider, tripIdsToCheckInRecordRequestMapperProvider, tripMapperProvider, checkInTableMapperProvider, checkInAETripMapperProvider, checkInPETripMapperProvider, checkInSeatMapperProvider, tripStatusMapperProvider, checkInRecordMapperProvider, gateUpgradeCabinMapperProvider, upgradeCabinFlightMapperProvider, checkInBaggageMapperProvider, tripPassengerMapperProvider, tripPassengerListMapperProvider, mealPointMapperProvider, passengerTransitInfoMapperProvider, gsonProvider);
  }

  // newInstance builds a TripsRemoteDataSource from objects that are already resolved, so code
  // holding the dependencies can skip the providers entirely. get() goes through here too, which
  // keeps the single constructor call in one place.
  public static TripsRemoteDataSource newInstance(Application application,
      TripsApiService tripApiService, OrderApiService orderApiService,
      TripIdsToTripRequestMapper tripIdsToTripRequestMapper,
      TripIdsToTripRequest2Mapper tripIdsToTripRequest2Mapper,
      TripIdsToCheckInTripRequestMapper tripIdsToCheckInTripRequestMapper,
      TripIdsToCheckInPETripRequestMapper tripIdsToCheckInPETripRequestMapper,
      TripIdsToTripMealPointRequestMapper tripIdsToTripMealPointRequestMapper,
      TripIdsToTripPassengerRequestMapper tripIdsToTripPassengerRequestMapper,
      TripIdsToCheckInBaggageMapper tripIdsToCheckInBaggageMapper,
      TripIdsToBoardingPassRequestMapper tripIdsToBoardingPassRequestMapper,
      TripIdsToUpgradeCabinDetailRequestMapper tripIdsToUpgradeCabinDetailRequestMapper,
      TripIdsToUpgradeCabinTripRequestMapper tripIdsToUpgradeCabinTripRequestMapper,
      TripIdsToTransferInfoRequestMapper tripIdsToTransferInfoRequestMapper,
      TripIdsToCheckInRecordRequestMapper tripIdsToCheckInRecordRequestMapper, TripMapper tripMapper,
      CheckInTableMapper checkInTableMapper, CheckInAETripMapper checkInAETripMapper,
      CheckInPETripMapper checkInPETripMapper, CheckInSeatMapper checkInSeatMapper,
      TripStatusMapper tripStatusMapper, CheckInRecordMapper checkInRecordMapper,
      GateUpgradeCabinMapper gateUpgradeCabinMapper,
      UpgradeCabinFlightMapper upgradeCabinFlightMapper,
      CheckInBaggageMapper checkInBaggageMapper, TripPassengerMapper tripPassengerMapper,
      TripPassengerListMapper tripPassengerListMapper, MealPointMapper mealPointMapper,
      PassengerTransitInfoMapper passengerTransitInfoMapper, Gson gson) {
    // Java binds these arguments by position, not by name, so their order must follow the
    // TripsRemoteDataSource constructor's parameter order exactly.
    return new TripsRemoteDataSource(application, tripApiService, orderApiService, tripIdsToTripRequestMapper, tripIdsToTripRequest2Mapper, tripIdsToCheckInTripRequestMapper, tripIdsToCheckInPETripRequestMapper, tripIdsToTripMealPointRequestMapper, tripIdsToTripPassengerRequestMapper, tripIdsToCheckInBaggageMapper, tripIdsToBoardingPassRequestMapper, tripIdsToUpgradeCabinDetailRequestMapper, tripIdsToUpgradeCabinTripRequestMapper, tripIdsToTransferInfoRequestMapper, tripIdsToCheckInRecordRequestMapper, tripMapper, checkInTableMapper, checkInAETripMapper, checkInPETripMapper, checkInSeatMapper, tripStatusMapper, checkInRecordMapper, gateUpgradeCabinMapper, upgradeCabinFlightMapper, checkInBaggageMapper, tripPassengerMapper, tripPassengerListMapper, mealPointMapper, passengerTransitInfoMapper, gson);
  }
}
