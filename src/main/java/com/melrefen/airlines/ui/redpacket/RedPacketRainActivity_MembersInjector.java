/*
 * Sets RedPacketRainActivity's injected trackerManager field. create wraps a provider, and each
 * injectMembers call takes a value from that provider and assigns it through the static
 * injectTrackerManager, which can also be called directly with a ready tracker.
 */
package com.melrefen.airlines.ui.redpacket;

import com.melrefen.airlines.domain.tracker.TrackerManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class RedPacketRainActivity_MembersInjector implements MembersInjector<RedPacketRainActivity> {
  private final Provider<TrackerManager> trackerManagerProvider;

  public RedPacketRainActivity_MembersInjector(Provider<TrackerManager> trackerManagerProvider) {
    this.trackerManagerProvider = trackerManagerProvider;
  }

  public static MembersInjector<RedPacketRainActivity> create(
      Provider<TrackerManager> trackerManagerProvider) {
    return new RedPacketRainActivity_MembersInjector(trackerManagerProvider);
  }

  @Override
  public void injectMembers(RedPacketRainActivity instance) {
    // The provider is asked once per injected activity, so its scoping decides whether activities
    // share one tracker.
    injectTrackerManager(instance, trackerManagerProvider.get());
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.redpacket.RedPacketRainActivity.trackerManager")
  public static void injectTrackerManager(RedPacketRainActivity instance,
      TrackerManager trackerManager) {
    instance.trackerManager = trackerManager;
  }
}
