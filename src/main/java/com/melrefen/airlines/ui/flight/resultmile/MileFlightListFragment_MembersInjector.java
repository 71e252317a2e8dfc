/*
 * Fills the injectable fields of a MileFlightListFragment from two providers. injectMembers takes
 * a TrackerManager and a UserManager from their providers and writes each into the fragment
 * through a static setter. The static setters can also set one field alone, and create builds an
 * injector from the two providers.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.repo.user.UserManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MileFlightListFragment_MembersInjector implements MembersInjector<MileFlightListFragment> {
  private final Provider<TrackerManager> trackerManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public MileFlightListFragment_MembersInjector(Provider<TrackerManager> trackerManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.trackerManagerProvider = trackerManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<MileFlightListFragment> create(
      Provider<TrackerManager> trackerManagerProvider, Provider<UserManager> userManagerProvider) {
    return new MileFlightListFragment_MembersInjector(trackerManagerProvider, userManagerProvider);
  }

  // The providers are asked on every call, so whether the fragment gets a shared or a new instance
  // depends on each provider.
  @Override
  public void injectMembers(MileFlightListFragment instance) {
    injectTrackerManager(instance, trackerManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  // Assigns the field directly, so trackerManager must stay visible within this package in
  // MileFlightListFragment.
  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.resultmile.MileFlightListFragment.trackerManager")
  public static void injectTrackerManager(MileFlightListFragment instance,
      TrackerManager trackerManager) {
    instance.trackerManager = trackerManager;
  }

  // Same direct assignment as above, so userManager must not be private.
  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.resultmile.MileFlightListFragment.userManager")
  public static void injectUserManager(MileFlightListFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
