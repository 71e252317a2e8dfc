/*
 * Builds CheckInPETripMapper objects for Dagger around a TripDao: the constructor keeps the
 * TripDao Provider, and get reads it each time and forwards the result through newInstance to the
 * mapper's constructor.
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
public final class CheckInPETripMapper_Factory implements Factory<CheckInPETripMapper> {
  /**
   * Held unresolved so a TripDao is obtained only when a mapper is requested.
   */
  private final Provider<TripDao> tripDaoProvider;

  public CheckInPETripMapper_Factory(Provider<TripDao> tripDaoProvider) {
    this.tripDaoProvider = tripDaoProvider;
  }

  @Override
  public CheckInPETripMapper get() {
    return newInstance(tripDaoProvider.get());
  }

  public static CheckInPETripMapper_Factory create(Provider<TripDao> tripDaoProvider) {
    return new CheckInPETripMapper_Factory(tripDaoProvider);
  }

  public static CheckInPETripMapper newInstance(TripDao tripDao) {
    return new CheckInPETripMapper(tripDao);
  }
}
