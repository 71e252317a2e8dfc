/*
 * Fills five fields of a FlightDetailActivity through Dagger's MembersInjector contract. The
 * constructor or the static create stores one Provider per dependency, and injectMembers then
 * calls get on each provider and passes the value to a matching static inject method, which
 * assigns it straight to the activity field. The static inject methods can also be called alone to
 * set a single field. Nothing is cached here, so each injectMembers call asks every provider
 * again; whether that yields a new object or a shared one depends on the provider.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import com.melrefen.airlines.domain.book.BookingAirportPreparation;
import com.melrefen.airlines.domain.flight.GetBaggageTipCase;
import com.melrefen.airlines.domain.flight.SelectedPreviousFlightMapper;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.repo.flight.MileFlightRepo;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FlightDetailActivity_MembersInjector implements MembersInjector<FlightDetailActivity> {
  // One provider per injected field. Each is read only inside injectMembers, never at
  // construction, so no dependency is resolved until an activity is injected.
  private final Provider<BookingAirportPreparation> bookingAirportPreparationProvider;

  private final Provider<TrackerManager> trackerManagerProvider;

  private final Provider<MileFlightRepo> mileFlightRepoProvider;

  private final Provider<SelectedPreviousFlightMapper> selectedPreviousFlightMapperProvider;

  private final Provider<GetBaggageTipCase> getBaggageTipCaseProvider;

  public FlightDetailActivity_MembersInjector(
      Provider<BookingAirportPreparation> bookingAirportPreparationProvider,
      Provider<TrackerManager> trackerManagerProvider,
      Provider<MileFlightRepo> mileFlightRepoProvider,
      Provider<SelectedPreviousFlightMapper> selectedPreviousFlightMapperProvider,
      Provider<GetBaggageTipCase> getBaggageTipCaseProvider) {
    this.bookingAirportPreparationProvider = bookingAirportPreparationProvider;
    this.trackerManagerProvider = trackerManagerProvider;
    this.mileFlightRepoProvider = mileFlightRepoProvider;
    this.selectedPreviousFlightMapperProvider = selectedPreviousFlightMapperProvider;
    this.getBaggageTipCaseProvider = getBaggageTipCaseProvider;
  }

  // Static counterpart of the constructor. It returns the interface type, so callers depend only
  // on MembersInjector.
  public static MembersInjector<FlightDetailActivity> create(
      Provider<BookingAirportPreparation> bookingAirportPreparationProvider,
      Provider<TrackerManager> trackerManagerProvider,
      Provider<MileFlightRepo> mileFlightRepoProvider,
      Provider<SelectedPreviousFlightMapper> selectedPreviousFlightMapperProvider,
      Provider<GetBaggageTipCase> getBaggageTipCaseProvider) {
    return new FlightDetailActivity_MembersInjector(bookingAirportPreparationProvider, trackerManagerProvider, mileFlightRepoProvider, selectedPreviousFlightMapperProvider, getBaggageTipCaseProvider);
  }

  // The five calls run in a fixed order. If one provider's get throws, fields assigned before it
  // stay set and the later ones stay untouched.
  @Override
  public void injectMembers(FlightDetailActivity instance) {
    injectBookingAirportPreparation(instance, bookingAirportPreparationProvider.get());
    injectTrackerManager(instance, trackerManagerProvider.get());
    injectMileFlightRepo(instance, mileFlightRepoProvider.get());
    injectSelectedPreviousFlightMapper(instance, selectedPreviousFlightMapperProvider.get());
    injectGetBaggageTipCase(instance, getBaggageTipCaseProvider.get());
  }

  // The annotation records the fully qualified field this method writes. The direct assignment
  // requires that field to be visible from this package, so it cannot be private in the activity.
  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.detailmile.FlightDetailActivity.bookingAirportPreparation")
  public static void injectBookingAirportPreparation(FlightDetailActivity instance,
      BookingAirportPreparation bookingAirportPreparation) {
    instance.bookingAirportPreparation = bookingAirportPreparation;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.detailmile.FlightDetailActivity.trackerManager")
  public static void injectTrackerManager(FlightDetailActivity instance,
      TrackerManager trackerManager) {
    instance.trackerManager = trackerManager;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.detailmile.FlightDetailActivity.mileFlightRepo")
  public static void injectMileFlightRepo(FlightDetailActivity instance,
      MileFlightRepo mileFlightRepo) {
    instance.mileFlightRepo = mileFlightRepo;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.detailmile.FlightDetailActivity.selectedPreviousFlightMapper")
  public static void injectSelectedPreviousFlightMapper(FlightDetailActivity instance,
      SelectedPreviousFlightMapper selectedPreviousFlightMapper) {
    instance.selectedPreviousFlightMapper = selectedPreviousFlightMapper;
  }

  // Same pattern as the other inject methods: one plain field assignment with no null check, so a
  // null argument leaves the field null.
  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.detailmile.FlightDetailActivity.getBaggageTipCase")
  public static void injectGetBaggageTipCase(FlightDetailActivity instance,
      GetBaggageTipCase getBaggageTipCase) {
    instance.getBaggageTipCase = getBaggageTipCase;
  }
}
