/*
 * Dagger-generated members injector that fills UserCenterFragment's userManager and trackerManager
 * fields. It holds one provider per field, and injectMembers asks each provider for a value on
 * every call, setting userManager first and trackerManager second. The static inject methods let
 * other generated code set a single field directly.
 */
package com.melrefen.airlines.ui.user;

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
    "rawtypes"
})
public final class UserCenterFragment_MembersInjector implements MembersInjector<UserCenterFragment> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<TrackerManager> trackerManagerProvider;

  // The providers are only stored here; no value is requested until injectMembers runs.
  public UserCenterFragment_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<TrackerManager> trackerManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.trackerManagerProvider = trackerManagerProvider;
  }

  public static MembersInjector<UserCenterFragment> create(
      Provider<UserManager> userManagerProvider,
      Provider<TrackerManager> trackerManagerProvider) {
    return new UserCenterFragment_MembersInjector(userManagerProvider, trackerManagerProvider);
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.user.UserCenterFragment.trackerManager")
  public static void injectTrackerManager(UserCenterFragment instance,
      TrackerManager trackerManager) {
    instance.trackerManager = trackerManager;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.user.UserCenterFragment.userManager")
  public static void injectUserManager(UserCenterFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  // Sets both fields in a fixed order; if a provider throws, later fields stay unset.
  @Override
  public void injectMembers(UserCenterFragment instance) {
    injectUserManager(instance, userManagerProvider.get());
    injectTrackerManager(instance, trackerManagerProvider.get());
  }
}
