/*
 * Supplies InvitePassengerDataSource objects for Dagger dependency injection. The factory holds
 * two providers, and each get() asks both for a current value and passes them to newInstance,
 * which calls the constructor, so every call yields a new data source. create builds the factory
 * from providers, while newInstance lets callers construct the object directly from dependencies
 * that are already resolved.
 */
package com.melrefen.airlines.repo.book;

import com.melrefen.airlines.api.ms.HnaApiServiceV2;
import com.melrefen.airlines.ui.passenger.InvitePassengerRequestMapper;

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
public final class InvitePassengerDataSource_Factory implements Factory<InvitePassengerDataSource> {
  private final Provider<HnaApiServiceV2> hnaApiServiceProvider;

  private final Provider<InvitePassengerRequestMapper> invitePassengerRequestMapperProvider;

  public InvitePassengerDataSource_Factory(Provider<HnaApiServiceV2> hnaApiServiceProvider,
      Provider<InvitePassengerRequestMapper> invitePassengerRequestMapperProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
    this.invitePassengerRequestMapperProvider = invitePassengerRequestMapperProvider;
  }

  @Override
  public InvitePassengerDataSource get() {
    // Arguments are resolved in constructor order: the API service first, then the request mapper.
    return newInstance(hnaApiServiceProvider.get(), invitePassengerRequestMapperProvider.get());
  }

  public static InvitePassengerDataSource_Factory create(
      Provider<HnaApiServiceV2> hnaApiServiceProvider,
      Provider<InvitePassengerRequestMapper> invitePassengerRequestMapperProvider) {
    return new InvitePassengerDataSource_Factory(hnaApiServiceProvider, invitePassengerRequestMapperProvider);
  }

  public static InvitePassengerDataSource newInstance(HnaApiServiceV2 hnaApiService,
      InvitePassengerRequestMapper invitePassengerRequestMapper) {
    return new InvitePassengerDataSource(hnaApiService, invitePassengerRequestMapper);
  }
}
