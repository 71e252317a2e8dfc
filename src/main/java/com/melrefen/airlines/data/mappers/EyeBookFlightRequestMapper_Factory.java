/*
 * Builds EyeBookFlightRequestMapper objects for Dagger from three dependencies: a passenger
 * mapper, a contact mapper and a receipt address mapper. The factory keeps one Provider for each;
 * get resolves all three at call time and passes them to newInstance, which calls the constructor
 * in the order passenger, contact, receipt address. create and the public constructor do the same
 * wiring, with create as the static entry point.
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
public final class EyeBookFlightRequestMapper_Factory implements Factory<EyeBookFlightRequestMapper> {
  /**
   * Read on every get and never cached in this factory.
   */
  private final Provider<EyeBookPassengerMapper> eyeBookPassengerMapperProvider;

  private final Provider<EyeBookContactMapper> eyeBookContactMapperProvider;

  private final Provider<EyeBookReceiptAddressMapper> eyeBookReceiptAddressMapperProvider;

  public EyeBookFlightRequestMapper_Factory(
      Provider<EyeBookPassengerMapper> eyeBookPassengerMapperProvider,
      Provider<EyeBookContactMapper> eyeBookContactMapperProvider,
      Provider<EyeBookReceiptAddressMapper> eyeBookReceiptAddressMapperProvider) {
    this.eyeBookPassengerMapperProvider = eyeBookPassengerMapperProvider;
    this.eyeBookContactMapperProvider = eyeBookContactMapperProvider;
    this.eyeBookReceiptAddressMapperProvider = eyeBookReceiptAddressMapperProvider;
  }

  @Override
  public EyeBookFlightRequestMapper get() {
    // Java evaluates these arguments left to right, so on every call the Providers are asked in
    // passenger, contact, receipt address order.
    return newInstance(eyeBookPassengerMapperProvider.get(), eyeBookContactMapperProvider.get(), eyeBookReceiptAddressMapperProvider.get());
  }

  public static EyeBookFlightRequestMapper_Factory create(
      Provider<EyeBookPassengerMapper> eyeBookPassengerMapperProvider,
      Provider<EyeBookContactMapper> eyeBookContactMapperProvider,
      Provider<EyeBookReceiptAddressMapper> eyeBookReceiptAddressMapperProvider) {
    return new EyeBookFlightRequestMapper_Factory(eyeBookPassengerMapperProvider, eyeBookContactMapperProvider, eyeBookReceiptAddressMapperProvider);
  }

  /**
   * Lets code construct the request mapper directly from mapper instances it already holds,
   * bypassing the Providers.
   */
  public static EyeBookFlightRequestMapper newInstance(
      EyeBookPassengerMapper eyeBookPassengerMapper, EyeBookContactMapper eyeBookContactMapper,
      EyeBookReceiptAddressMapper eyeBookReceiptAddressMapper) {
    return new EyeBookFlightRequestMapper(eyeBookPassengerMapper, eyeBookContactMapper, eyeBookReceiptAddressMapper);
  }
}
