/*
 * Builds CheckInAETripMapper objects for Dagger, each constructed around a TripDao. create stores
 * the given TripDao Provider in a new factory, and get fetches a TripDao from it at call time
 * before calling newInstance.
 */
package com.melrefen.airlines.data.mappers;

import com.melrefen.airlines.data.repo.trips.TripDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CheckInAETripMapper_Factory implements Factory<CheckInAETripMapper> {
  private final Provider<TripDao> tripDaoProvider;

  public CheckInAETripMapper_Factory(Provider<TripDao> tripDaoProvider) {
    this.tripDaoProvider = tripDaoProvider;
  }

  @Override
  public CheckInAETripMapper get() {
    return newInstance(tripDaoProvider.get());
  }

  public static CheckInAETripMapper_Factory create(Provider<TripDao> tripDaoProvider) {
    return new CheckInAETripMapper_Factory(tripDaoProvider);
  }

  /**
   * Usable directly to build the mapper when a TripDao is already at hand, skipping the Provider.
   */
  public static CheckInAETripMapper newInstance(TripDao tripDao) {
    return new CheckInAETripMapper(tripDao);
  }
}
