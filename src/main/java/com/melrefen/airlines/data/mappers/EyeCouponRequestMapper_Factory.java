/*
 * Builds EyeCouponRequestMapper objects for Dagger from a passenger mapper and a contact mapper,
 * the same two mapper types EyeBookFlightRequestMapper_Factory takes first and second. Each get
 * resolves both Providers at that moment and passes the results through newInstance to the
 * constructor, passenger mapper first.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EyeCouponRequestMapper_Factory implements Factory<EyeCouponRequestMapper> {
  private final Provider<EyeBookPassengerMapper> bookPassengerMapperProvider;

  private final Provider<EyeBookContactMapper> contactMapperProvider;

  public EyeCouponRequestMapper_Factory(
      Provider<EyeBookPassengerMapper> bookPassengerMapperProvider,
      Provider<EyeBookContactMapper> contactMapperProvider) {
    this.bookPassengerMapperProvider = bookPassengerMapperProvider;
    this.contactMapperProvider = contactMapperProvider;
  }

  @Override
  public EyeCouponRequestMapper get() {
    // Both Providers are asked on every call, left to right, so any sharing of the two mappers
    // comes from the Providers, not from this factory.
    return newInstance(bookPassengerMapperProvider.get(), contactMapperProvider.get());
  }

  public static EyeCouponRequestMapper_Factory create(
      Provider<EyeBookPassengerMapper> bookPassengerMapperProvider,
      Provider<EyeBookContactMapper> contactMapperProvider) {
    return new EyeCouponRequestMapper_Factory(bookPassengerMapperProvider, contactMapperProvider);
  }

  public static EyeCouponRequestMapper newInstance(EyeBookPassengerMapper bookPassengerMapper,
      EyeBookContactMapper contactMapper) {
    return new EyeCouponRequestMapper(bookPassengerMapper, contactMapper);
  }
}
