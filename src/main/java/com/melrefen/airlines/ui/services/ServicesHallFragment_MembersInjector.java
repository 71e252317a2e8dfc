/*
 * Fills the trackerManager field of a ServicesHallFragment through Dagger member injection. The
 * injector keeps a provider, and each injectMembers call gets a TrackerManager from it and passes
 * that value to the static injectTrackerManager, which writes the field directly.
 */
package com.melrefen.airlines.ui.services;

import com.melrefen.airlines.domain.tracker.TrackerManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ServicesHallFragment_MembersInjector implements MembersInjector<ServicesHallFragment> {
  private final Provider<TrackerManager> trackerManagerProvider;

  public ServicesHallFragment_MembersInjector(Provider<TrackerManager> trackerManagerProvider) {
    this.trackerManagerProvider = trackerManagerProvider;
  }

  public static MembersInjector<ServicesHallFragment> create(
      Provider<TrackerManager> trackerManagerProvider) {
    return new ServicesHallFragment_MembersInjector(trackerManagerProvider);
  }

  @Override
  public void injectMembers(ServicesHallFragment instance) {
    // The provider is asked again on every call, so whether fragments share one tracker depends on
    // how that binding is scoped.
    injectTrackerManager(instance, trackerManagerProvider.get());
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.services.ServicesHallFragment.trackerManager")
  public static void injectTrackerManager(ServicesHallFragment instance,
      TrackerManager trackerManager) {
    // This direct write only compiles because the field is not private and this class is in the
    // same package.
    instance.trackerManager = trackerManager;
  }
}
