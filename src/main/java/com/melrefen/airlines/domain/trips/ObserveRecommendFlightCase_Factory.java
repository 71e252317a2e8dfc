/*
 * Produces ObserveRecommendFlightCase objects for Dagger from a single RecommendFlightRepo
 * provider. The provider is stored at construction and only called inside get(), which passes the
 * repository to newInstance. No scope is declared, so every get() call constructs a new case
 * around whatever repository the provider returns at that moment.
 */
package com.melrefen.airlines.domain.trips;

import com.melrefen.airlines.data.repo.trips.RecommendFlightRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObserveRecommendFlightCase_Factory implements Factory<ObserveRecommendFlightCase> {
  private final Provider<RecommendFlightRepo> recommendFlightRepoProvider;

  public ObserveRecommendFlightCase_Factory(
      Provider<RecommendFlightRepo> recommendFlightRepoProvider) {
    this.recommendFlightRepoProvider = recommendFlightRepoProvider;
  }

  @Override
  public ObserveRecommendFlightCase get() {
    return newInstance(recommendFlightRepoProvider.get());
  }

  public static ObserveRecommendFlightCase_Factory create(
      Provider<RecommendFlightRepo> recommendFlightRepoProvider) {
    return new ObserveRecommendFlightCase_Factory(recommendFlightRepoProvider);
  }

  public static ObserveRecommendFlightCase newInstance(RecommendFlightRepo recommendFlightRepo) {
    return new ObserveRecommendFlightCase(recommendFlightRepo);
  }
}
