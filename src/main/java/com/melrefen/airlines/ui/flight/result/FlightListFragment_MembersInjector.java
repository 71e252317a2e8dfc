/*
 * Dagger members injector that sets FlightListFragment's trackerManager field from a provider.
 * injectMembers reads the provider once per call and passes the value to a static setter. That
 * setter can also be called directly with a given TrackerManager.
 */
package com.melrefen.airlines.ui.flight.result;

import com.melrefen.airlines.domain.tracker.TrackerManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class FlightListFragment_MembersInjector implements MembersInjector<FlightListFragment> {
  private final Provider<TrackerManager> trackerManagerProvider;

  public FlightListFragment_MembersInjector(Provider<TrackerManager> trackerManagerProvider) {
    this.trackerManagerProvider = trackerManagerProvider;
  }

  public static MembersInjector<FlightListFragment> create(
      Provider<TrackerManager> trackerManagerProvider) {
    return new FlightListFragment_MembersInjector(trackerManagerProvider);
  }

  @Override
  public void injectMembers(FlightListFragment instance) {
    // Reads the provider on every injection, so the fragment receives whatever instance the
    // provider returns at that moment.
    injectTrackerManager(instance, trackerManagerProvider.get());
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.result.FlightListFragment.trackerManager")
  public static void injectTrackerManager(FlightListFragment instance,
      TrackerManager trackerManager) {
    // Assigns the field directly, so trackerManager must be visible within this package and cannot
    // be private.
    instance.trackerManager = trackerManager;
  }
}
