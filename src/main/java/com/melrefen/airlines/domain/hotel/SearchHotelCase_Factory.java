/*
 * Dagger Factory that builds a SearchHotelCase from a hotel repository and a coroutine dispatcher
 * provider. The two Providers are kept as fields. Each get() resolves both of them and passes them
 * to newInstance, so every call constructs a new SearchHotelCase.
 */
package com.melrefen.airlines.domain.hotel;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.hotel.HotelRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchHotelCase_Factory implements Factory<SearchHotelCase> {
  private final Provider<HotelRepo> hotelRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public SearchHotelCase_Factory(Provider<HotelRepo> hotelRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.hotelRepoProvider = hotelRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public SearchHotelCase get() {
    // Both providers are queried on every call, in constructor-argument order, before the case is
    // built.
    return newInstance(hotelRepoProvider.get(), dispatchersProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get() is called.
   */
  public static SearchHotelCase_Factory create(Provider<HotelRepo> hotelRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new SearchHotelCase_Factory(hotelRepoProvider, dispatchersProvider);
  }

  /**
   * Builds the case directly from dependencies that are already resolved, with no Provider
   * involved.
   */
  public static SearchHotelCase newInstance(HotelRepo hotelRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new SearchHotelCase(hotelRepo, dispatchers);
  }
}
