/*
 * Fills the trackerManager field of a NewsOriginalFragment through Dagger member injection. The
 * injector keeps a provider, and each injectMembers call gets a TrackerManager from it and passes
 * that value to the static injectTrackerManager, which writes the field directly.
 */
package com.melrefen.airlines.ui.message;

import com.melrefen.airlines.domain.tracker.TrackerManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class NewsOriginalFragment_MembersInjector implements MembersInjector<NewsOriginalFragment> {
  private final Provider<TrackerManager> trackerManagerProvider;

  public NewsOriginalFragment_MembersInjector(Provider<TrackerManager> trackerManagerProvider) {
    this.trackerManagerProvider = trackerManagerProvider;
  }

  public static MembersInjector<NewsOriginalFragment> create(
      Provider<TrackerManager> trackerManagerProvider) {
    return new NewsOriginalFragment_MembersInjector(trackerManagerProvider);
  }

  @Override
  public void injectMembers(NewsOriginalFragment instance) {
    // The provider is asked again on every call, so whether fragments share one tracker depends on
    // how that binding is scoped.
    injectTrackerManager(instance, trackerManagerProvider.get());
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.message.NewsOriginalFragment.trackerManager")
  public static void injectTrackerManager(NewsOriginalFragment instance,
      TrackerManager trackerManager) {
    // This direct write only compiles because the field is not private and this class is in the
    // same package.
    instance.trackerManager = trackerManager;
  }
}
