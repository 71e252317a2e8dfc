/*
 * Fills TripsFragment's badgeManager field from a BadgeManager provider. create and the
 * constructor only store the provider; each injectMembers call fetches a value from it at that
 * moment.
 */
package com.melrefen.airlines.ui.trips;

import com.melrefen.airlines.domain.badge.BadgeManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class TripsFragment_MembersInjector implements MembersInjector<TripsFragment> {
  private final Provider<BadgeManager> badgeManagerProvider;

  public TripsFragment_MembersInjector(Provider<BadgeManager> badgeManagerProvider) {
    this.badgeManagerProvider = badgeManagerProvider;
  }

  public static MembersInjector<TripsFragment> create(
      Provider<BadgeManager> badgeManagerProvider) {
    return new TripsFragment_MembersInjector(badgeManagerProvider);
  }

  @Override
  public void injectMembers(TripsFragment instance) {
    // The provider is queried on every call, so whether fragments share one instance depends on
    // how BadgeManager is bound.
    injectBadgeManager(instance, badgeManagerProvider.get());
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.trips.TripsFragment.badgeManager")
  public static void injectBadgeManager(TripsFragment instance, BadgeManager badgeManager) {
    instance.badgeManager = badgeManager;
  }
}
