/*
 * Builds BeneficiaryToPassengerMapper objects for Dagger, each given a
 * BeneficiaryIdCardToPassengerIdCardMapper. The factory stores a Provider of that id card mapper;
 * get pulls one from the Provider and hands it to newInstance, which passes it to the constructor.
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
public final class BeneficiaryToPassengerMapper_Factory implements Factory<BeneficiaryToPassengerMapper> {
  private final Provider<BeneficiaryIdCardToPassengerIdCardMapper> idCardMapperProvider;

  public BeneficiaryToPassengerMapper_Factory(
      Provider<BeneficiaryIdCardToPassengerIdCardMapper> idCardMapperProvider) {
    this.idCardMapperProvider = idCardMapperProvider;
  }

  @Override
  public BeneficiaryToPassengerMapper get() {
    // The id card mapper is fetched anew on each get, so the Provider's scope decides whether
    // passenger mappers share one id card mapper.
    return newInstance(idCardMapperProvider.get());
  }

  public static BeneficiaryToPassengerMapper_Factory create(
      Provider<BeneficiaryIdCardToPassengerIdCardMapper> idCardMapperProvider) {
    return new BeneficiaryToPassengerMapper_Factory(idCardMapperProvider);
  }

  public static BeneficiaryToPassengerMapper newInstance(
      BeneficiaryIdCardToPassengerIdCardMapper idCardMapper) {
    return new BeneficiaryToPassengerMapper(idCardMapper);
  }
}
