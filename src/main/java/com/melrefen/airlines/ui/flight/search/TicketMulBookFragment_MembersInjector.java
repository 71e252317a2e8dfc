/*
 * Sets the TicketMulBookFragment's trackerManager field from a TrackerManager Provider. create or
 * the constructor wraps the provider, and injectMembers pulls one value from it. That value goes
 * to the static injectTrackerManager, which assigns the field directly and can also be called on
 * its own with a TrackerManager already in hand.
 */
package com.melrefen.airlines.ui.flight.search;

import com.melrefen.airlines.domain.tracker.TrackerManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TicketMulBookFragment_MembersInjector implements
    MembersInjector<TicketMulBookFragment> {
  private final Provider<TrackerManager> trackerManagerProvider;

  public TicketMulBookFragment_MembersInjector(Provider<TrackerManager> trackerManagerProvider) {
    this.trackerManagerProvider = trackerManagerProvider;
  }

  public static MembersInjector<TicketMulBookFragment> create(
      Provider<TrackerManager> trackerManagerProvider) {
    return new TicketMulBookFragment_MembersInjector(trackerManagerProvider);
  }

  /**
   * Injects the injected fields in the given instance in the order they are
   * declared.
   */
  @Override
  public void injectMembers(TicketMulBookFragment instance) {
    // The provider is asked on every injection, so each call assigns whatever the provider returns
    // at that moment.
    injectTrackerManager(instance, trackerManagerProvider.get());
  }

  /**
   * Injects {@code trackerManager} into the {@link TicketMulBookFragment#trackerManager} field.
   */
  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.search.TicketMulBookFragment.trackerManager")
  public static void injectTrackerManager(TicketMulBookFragment instance,
      TrackerManager trackerManager) {
    instance.trackerManager = trackerManager;
  }
}
