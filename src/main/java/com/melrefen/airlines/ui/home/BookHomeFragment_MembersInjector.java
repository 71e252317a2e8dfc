/*
 * Fills BookHomeFragment's four @Inject fields from providers supplied at construction.
 * injectMembers asks each provider for an instance and passes it to the matching static inject
 * method, in the order network checker, flight delegate, tracker, badge manager. The static
 * methods can also be called on their own to set a single field.
 */
package com.melrefen.airlines.ui.home;

import com.melrefen.airlines.common.NetworkChecker;
import com.melrefen.airlines.domain.badge.BadgeManager;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.ui.flight.search.FetchFlightDelegate;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BookHomeFragment_MembersInjector implements MembersInjector<BookHomeFragment> {
  /**
   * Providers are held rather than values, so each injectMembers call obtains its instances at
   * that moment. Whether those instances are new or shared depends on the providers.
   */
  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<FetchFlightDelegate> fetchFlightDelegateProvider;

  private final Provider<TrackerManager> trackerManagerProvider;

  private final Provider<BadgeManager> badgeManagerProvider;

  public BookHomeFragment_MembersInjector(Provider<NetworkChecker> networkCheckerProvider,
      Provider<FetchFlightDelegate> fetchFlightDelegateProvider,
      Provider<TrackerManager> trackerManagerProvider,
      Provider<BadgeManager> badgeManagerProvider) {
    this.networkCheckerProvider = networkCheckerProvider;
    this.fetchFlightDelegateProvider = fetchFlightDelegateProvider;
    this.trackerManagerProvider = trackerManagerProvider;
    this.badgeManagerProvider = badgeManagerProvider;
  }

  /**
   * A static factory equivalent to calling the constructor with the same four providers.
   */
  public static MembersInjector<BookHomeFragment> create(
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<FetchFlightDelegate> fetchFlightDelegateProvider,
      Provider<TrackerManager> trackerManagerProvider,
      Provider<BadgeManager> badgeManagerProvider) {
    return new BookHomeFragment_MembersInjector(networkCheckerProvider, fetchFlightDelegateProvider, trackerManagerProvider, badgeManagerProvider);
  }

  @Override
  public void injectMembers(BookHomeFragment instance) {
    // Each get runs right before its assignment, so a provider that throws leaves the later fields
    // unset.
    injectNetworkChecker(instance, networkCheckerProvider.get());
    injectFetchFlightDelegate(instance, fetchFlightDelegateProvider.get());
    injectTrackerManager(instance, trackerManagerProvider.get());
    injectBadgeManager(instance, badgeManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified field this method writes. The direct assignment
   * requires that field to be non-private and in this package.
   */
  @InjectedFieldSignature("com.melrefen.airlines.ui.home.BookHomeFragment.networkChecker")
  public static void injectNetworkChecker(BookHomeFragment instance, NetworkChecker networkChecker) {
    instance.networkChecker = networkChecker;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.home.BookHomeFragment.fetchFlightDelegate")
  public static void injectFetchFlightDelegate(BookHomeFragment instance,
      FetchFlightDelegate fetchFlightDelegate) {
    instance.fetchFlightDelegate = fetchFlightDelegate;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.home.BookHomeFragment.trackerManager")
  public static void injectTrackerManager(BookHomeFragment instance,
      TrackerManager trackerManager) {
    instance.trackerManager = trackerManager;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.home.BookHomeFragment.badgeManager")
  public static void injectBadgeManager(BookHomeFragment instance, BadgeManager badgeManager) {
    instance.badgeManager = badgeManager;
  }
}
