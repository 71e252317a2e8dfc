/*
 * Supplies FetchFirstMileFlightCase instances for injection: the stored MileFlightRepo provider is
 * queried on every get, and the result goes through newInstance into the use-case constructor.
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
public final class FetchFirstMileFlightCase_Factory implements Factory<FetchFirstMileFlightCase> {
  private final Provider<MileFlightRepo> mileFlightRepoProvider;

  public FetchFirstMileFlightCase_Factory(Provider<MileFlightRepo> mileFlightRepoProvider) {
    this.mileFlightRepoProvider = mileFlightRepoProvider;
  }

  @Override
  public FetchFirstMileFlightCase get() {
    // Nothing is cached here, so each get yields a distinct use case; any reuse has to come from a
    // scoped binding elsewhere.
    return newInstance(mileFlightRepoProvider.get());
  }

  public static FetchFirstMileFlightCase_Factory create(
      Provider<MileFlightRepo> mileFlightRepoProvider) {
    return new FetchFirstMileFlightCase_Factory(mileFlightRepoProvider);
  }

  public static FetchFirstMileFlightCase newInstance(MileFlightRepo mileFlightRepo) {
    return new FetchFirstMileFlightCase(mileFlightRepo);
  }
}
