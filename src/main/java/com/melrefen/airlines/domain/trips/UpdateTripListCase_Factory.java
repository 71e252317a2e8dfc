/*
 * Supplies UpdateTripListCase objects to dependency injection from providers of TripsRepo,
 * UserManager, RecommendFlightRepo and coroutine dispatchers. create and the constructor only keep
 * the four providers. get() resolves all four at call time and passes them, in constructor order,
 * to newInstance, which calls the UpdateTripListCase constructor. No built case is kept, so every
 * get() returns a new one.
 */
package com.melrefen.airlines.domain.trips;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.trips.RecommendFlightRepo;
import com.melrefen.airlines.data.repo.trips.TripsRepo;
import com.melrefen.airlines.repo.user.UserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so the annotations do not ask for one case to be shared between
 * injections.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UpdateTripListCase_Factory implements Factory<UpdateTripListCase> {
  private final Provider<TripsRepo> tripsRepoProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<RecommendFlightRepo> recommendFlightRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateTripListCase_Factory(Provider<TripsRepo> tripsRepoProvider,
      Provider<UserManager> userManagerProvider,
      Provider<RecommendFlightRepo> recommendFlightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.tripsRepoProvider = tripsRepoProvider;
    this.userManagerProvider = userManagerProvider;
    this.recommendFlightRepoProvider = recommendFlightRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateTripListCase get() {
    // Each provider is queried anew on every call. Whether the repositories and UserManager are
    // shared across cases therefore depends on how those providers are bound, not on this factory.
    return newInstance(tripsRepoProvider.get(), userManagerProvider.get(), recommendFlightRepoProvider.get(), dispatchersProvider.get());
  }

  public static UpdateTripListCase_Factory create(Provider<TripsRepo> tripsRepoProvider,
      Provider<UserManager> userManagerProvider,
      Provider<RecommendFlightRepo> recommendFlightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateTripListCase_Factory(tripsRepoProvider, userManagerProvider, recommendFlightRepoProvider, dispatchersProvider);
  }

  public static UpdateTripListCase newInstance(TripsRepo tripsRepo, UserManager userManager,
      RecommendFlightRepo recommendFlightRepo, CoroutinesDispatcherProvider dispatchers) {
    return new UpdateTripListCase(tripsRepo, userManager, recommendFlightRepo, dispatchers);
  }
}
