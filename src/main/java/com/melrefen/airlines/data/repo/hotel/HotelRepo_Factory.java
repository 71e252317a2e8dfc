/*
 * Builds HotelRepo from a HotelStore and a HotelRemoteDataSource. Each get call takes one value
 * from each provider and hands them to newInstance in that order.
 */
package com.melrefen.airlines.data.repo.hotel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The annotation only records the view-model scope. The get method itself never caches, so whether
 * one repo is reused within a scope depends on whatever wraps this factory.
 */
@ScopeMetadata("dagger.hilt.android.scopes.ViewModelScoped")
@QualifierMetadata
@DaggerGenerated
public final class HotelRepo_Factory implements Factory<HotelRepo> {
  private final Provider<HotelStore> hotelStoreProvider;

  private final Provider<HotelRemoteDataSource> hotelDataSourceProvider;

  public HotelRepo_Factory(Provider<HotelStore> hotelStoreProvider,
      Provider<HotelRemoteDataSource> hotelDataSourceProvider) {
    this.hotelStoreProvider = hotelStoreProvider;
    this.hotelDataSourceProvider = hotelDataSourceProvider;
  }

  @Override
  public HotelRepo get() {
    return newInstance(hotelStoreProvider.get(), hotelDataSourceProvider.get());
  }

  public static HotelRepo_Factory create(Provider<HotelStore> hotelStoreProvider,
      Provider<HotelRemoteDataSource> hotelDataSourceProvider) {
    return new HotelRepo_Factory(hotelStoreProvider, hotelDataSourceProvider);
  }

  public static HotelRepo newInstance(HotelStore hotelStore, HotelRemoteDataSource hotelDataSource) {
    return new HotelRepo(hotelStore, hotelDataSource);
  }
}
