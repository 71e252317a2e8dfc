/*
 * Sets the TicketBookFragment's trackerManager field from a TrackerManager Provider. An instance
 * wraps the provider through the constructor or create. injectMembers pulls one value from the
 * provider and hands it to the static injectTrackerManager, which assigns the field directly. That
 * static method can also be called on its own with a TrackerManager already in hand.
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
public final class TicketBookFragment_MembersInjector implements MembersInjector<TicketBookFragment> {
  private final Provider<TrackerManager> trackerManagerProvider;

  public TicketBookFragment_MembersInjector(Provider<TrackerManager> trackerManagerProvider) {
    this.trackerManagerProvider = trackerManagerProvider;
  }

  public static MembersInjector<TicketBookFragment> create(
      Provider<TrackerManager> trackerManagerProvider) {
    return new TicketBookFragment_MembersInjector(trackerManagerProvider);
  }

  /**
   * Injects the injected fields in the given instance in the order they are
   * declared.
   */
  @Override
  public void injectMembers(TicketBookFragment instance) {
    // The provider is asked on every call, so each injection assigns whatever the provider returns
    // at that moment.
    injectTrackerManager(instance, trackerManagerProvider.get());
  }

  /**
   * Injects {@code trackerManager} into the {@link TicketBookFragment#trackerManager} field.
   */
  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.search.TicketBookFragment.trackerManager")
  public static void injectTrackerManager(TicketBookFragment instance,
      TrackerManager trackerManager) {
    instance.trackerManager = trackerManager;
  }
}
