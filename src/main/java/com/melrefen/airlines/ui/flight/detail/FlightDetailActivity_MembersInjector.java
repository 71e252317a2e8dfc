/*
 * Fills the five injected fields of a FlightDetailActivity: injectMembers resolves each provider
 * once and hands the value to a static setter that assigns the activity field directly. Because
 * the setters write fields rather than call methods, those fields must stay non-private and keep
 * the names recorded in InjectedFieldSignature; renaming one in the activity needs the matching
 * change here.
 */
package com.melrefen.airlines.ui.flight.detail;

import com.melrefen.airlines.domain.analytics.HnaAnalytics;
import com.melrefen.airlines.domain.flight.SelectedPreviousFlightMapper;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.ui.flight.result.PendingOrderHandler;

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
  // Providers are held unresolved; each injectMembers call fetches new values from them.
  private final Provider<UserManager> userManagerProvider;

  private final Provider<HnaAnalytics> hnaAnalyticsProvider;

  private final Provider<TrackerManager> trackerManagerProvider;

  private final Provider<PendingOrderHandler> pendingOrderHandlerProvider;

  private final Provider<SelectedPreviousFlightMapper> selectedPreviousFlightMapperProvider;

  public FlightDetailActivity_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<HnaAnalytics> hnaAnalyticsProvider, Provider<TrackerManager> trackerManagerProvider,
      Provider<PendingOrderHandler> pendingOrderHandlerProvider,
      Provider<SelectedPreviousFlightMapper> selectedPreviousFlightMapperProvider) {
    this.userManagerProvider = userManagerProvider;
    this.hnaAnalyticsProvider = hnaAnalyticsProvider;
    this.trackerManagerProvider = trackerManagerProvider;
    this.pendingOrderHandlerProvider = pendingOrderHandlerProvider;
    this.selectedPreviousFlightMapperProvider = selectedPreviousFlightMapperProvider;
  }

  // Returns the interface type, so callers only see injectMembers.
  public static MembersInjector<FlightDetailActivity> create(
      Provider<UserManager> userManagerProvider, Provider<HnaAnalytics> hnaAnalyticsProvider,
      Provider<TrackerManager> trackerManagerProvider,
      Provider<PendingOrderHandler> pendingOrderHandlerProvider,
      Provider<SelectedPreviousFlightMapper> selectedPreviousFlightMapperProvider) {
    return new FlightDetailActivity_MembersInjector(userManagerProvider, hnaAnalyticsProvider, trackerManagerProvider, pendingOrderHandlerProvider, selectedPreviousFlightMapperProvider);
  }

  // Assigns in a fixed order: UserManager, HnaAnalytics, TrackerManager, PendingOrderHandler,
  // SelectedPreviousFlightMapper. Calling it twice on the same activity overwrites each field with
  // whatever the providers return the second time.
  @Override
  public void injectMembers(FlightDetailActivity instance) {
    injectUserManager(instance, userManagerProvider.get());
    injectHnaAnalytics(instance, hnaAnalyticsProvider.get());
    injectTrackerManager(instance, trackerManagerProvider.get());
    injectPendingOrderHandler(instance, pendingOrderHandlerProvider.get());
    injectSelectedPreviousFlightMapper(instance, selectedPreviousFlightMapperProvider.get());
  }

  // Static, so this one field can be set without a whole MembersInjector; there is no null check,
  // so a null argument leaves the field null.
  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.detail.FlightDetailActivity.userManager")
  public static void injectUserManager(FlightDetailActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.detail.FlightDetailActivity.hnaAnalytics")
  public static void injectHnaAnalytics(FlightDetailActivity instance, HnaAnalytics hnaAnalytics) {
    instance.hnaAnalytics = hnaAnalytics;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.detail.FlightDetailActivity.trackerManager")
  public static void injectTrackerManager(FlightDetailActivity instance,
      TrackerManager trackerManager) {
    instance.trackerManager = trackerManager;
  }

  // Injected fourth, after the UserManager, HnaAnalytics and TrackerManager fields are already set
  // on the activity.
  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.detail.FlightDetailActivity.pendingOrderHandler")
  public static void injectPendingOrderHandler(FlightDetailActivity instance,
      PendingOrderHandler pendingOrderHandler) {
    instance.pendingOrderHandler = pendingOrderHandler;
  }

  // Same pattern as the setters above; the signature string must match the activity's field name
  // exactly.
  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.detail.FlightDetailActivity.selectedPreviousFlightMapper")
  public static void injectSelectedPreviousFlightMapper(FlightDetailActivity instance,
      SelectedPreviousFlightMapper selectedPreviousFlightMapper) {
    instance.selectedPreviousFlightMapper = selectedPreviousFlightMapper;
  }
}
