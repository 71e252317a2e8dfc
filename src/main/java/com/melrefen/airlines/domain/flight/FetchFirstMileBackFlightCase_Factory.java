/*
 * Builds FetchFirstMileBackFlightCase objects for Dagger from a single MileFlightRepo provider:
 * the constructor or create stores the provider, and each get call resolves a repository from it
 * and hands it to newInstance, which calls the use-case constructor.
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
public final class FetchFirstMileBackFlightCase_Factory implements Factory<FetchFirstMileBackFlightCase> {
  private final Provider<MileFlightRepo> mileFlightRepoProvider;

  public FetchFirstMileBackFlightCase_Factory(Provider<MileFlightRepo> mileFlightRepoProvider) {
    this.mileFlightRepoProvider = mileFlightRepoProvider;
  }

  @Override
  public FetchFirstMileBackFlightCase get() {
    // The repository is fetched at call time, not when the factory is built, so the provider's own
    // binding decides whether several use cases share one repository.
    return newInstance(mileFlightRepoProvider.get());
  }

  public static FetchFirstMileBackFlightCase_Factory create(
      Provider<MileFlightRepo> mileFlightRepoProvider) {
    return new FetchFirstMileBackFlightCase_Factory(mileFlightRepoProvider);
  }

  public static FetchFirstMileBackFlightCase newInstance(MileFlightRepo mileFlightRepo) {
    return new FetchFirstMileBackFlightCase(mileFlightRepo);
  }
}
