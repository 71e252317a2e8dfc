/*
 * Builds UpdateRecommendFlightCase objects for Dagger from a single RecommendFlightRepo provider.
 * get resolves that provider on every call and passes the repo to newInstance. Unlike the
 * TripsRepo-based factories here, no dispatcher provider is involved.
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
public final class UpdateRecommendFlightCase_Factory implements Factory<UpdateRecommendFlightCase> {
  private final Provider<RecommendFlightRepo> recommendFlightRepoProvider;

  public UpdateRecommendFlightCase_Factory(
      Provider<RecommendFlightRepo> recommendFlightRepoProvider) {
    this.recommendFlightRepoProvider = recommendFlightRepoProvider;
  }

  @Override
  public UpdateRecommendFlightCase get() {
    // The repo provider is consulted on each call, not once, and a new UpdateRecommendFlightCase
    // is returned every time.
    return newInstance(recommendFlightRepoProvider.get());
  }

  public static UpdateRecommendFlightCase_Factory create(
      Provider<RecommendFlightRepo> recommendFlightRepoProvider) {
    return new UpdateRecommendFlightCase_Factory(recommendFlightRepoProvider);
  }

  public static UpdateRecommendFlightCase newInstance(RecommendFlightRepo recommendFlightRepo) {
    return new UpdateRecommendFlightCase(recommendFlightRepo);
  }
}
