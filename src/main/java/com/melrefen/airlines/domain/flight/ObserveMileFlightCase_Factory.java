/*
 * Builds ObserveMileFlightCase objects for Dagger from a MileFlightRepo provider. The constructor
 * and create() store the provider untouched, and only get() queries it.
 */
package com.melrefen.airlines.domain.flight;

import com.melrefen.airlines.repo.flight.MileFlightRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ObserveMileFlightCase_Factory implements Factory<ObserveMileFlightCase> {
  private final Provider<MileFlightRepo> mileFlightRepoProvider;

  public ObserveMileFlightCase_Factory(Provider<MileFlightRepo> mileFlightRepoProvider) {
    this.mileFlightRepoProvider = mileFlightRepoProvider;
  }

  @Override
  public ObserveMileFlightCase get() {
    // Returns a new ObserveMileFlightCase on every call, so this factory never returns the same
    // object twice.
    return newInstance(mileFlightRepoProvider.get());
  }

  public static ObserveMileFlightCase_Factory create(
      Provider<MileFlightRepo> mileFlightRepoProvider) {
    return new ObserveMileFlightCase_Factory(mileFlightRepoProvider);
  }

  public static ObserveMileFlightCase newInstance(MileFlightRepo mileFlightRepo) {
    return new ObserveMileFlightCase(mileFlightRepo);
  }
}
