/*
 * Builds SpecialFlightRepo objects for Dagger from three providers: an EyeApiService, a
 * SpecialPriceTicketRequestMapper and a SpecialPriceTicketResultMapper. create() stores them, and
 * each get() pulls one value from each and passes them, in that order, to newInstance, which calls
 * the repo constructor.
 */
package com.melrefen.airlines.repo.hotsale;

import com.melrefen.airlines.api.eye.EyeApiService;
import com.melrefen.airlines.data.mappers.calendar.SpecialPriceTicketRequestMapper;
import com.melrefen.airlines.data.mappers.calendar.SpecialPriceTicketResultMapper;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SpecialFlightRepo_Factory implements Factory<SpecialFlightRepo> {
  private final Provider<EyeApiService> eyeApiServiceProvider;

  // Supplies the mapper passed as the second constructor argument; the two mappers are separate
  // types, so their order is fixed by the constructor signature.
  private final Provider<SpecialPriceTicketRequestMapper> specialPriceTicketRequestMapperProvider;

  private final Provider<SpecialPriceTicketResultMapper> specialPriceTicketResultMapperProvider;

  public SpecialFlightRepo_Factory(Provider<EyeApiService> eyeApiServiceProvider,
      Provider<SpecialPriceTicketRequestMapper> specialPriceTicketRequestMapperProvider,
      Provider<SpecialPriceTicketResultMapper> specialPriceTicketResultMapperProvider) {
    this.eyeApiServiceProvider = eyeApiServiceProvider;
    this.specialPriceTicketRequestMapperProvider = specialPriceTicketRequestMapperProvider;
    this.specialPriceTicketResultMapperProvider = specialPriceTicketResultMapperProvider;
  }

  @Override
  public SpecialFlightRepo get() {
    // Each call queries all three providers and constructs a new repo; nothing is kept between
    // calls.
    return newInstance(eyeApiServiceProvider.get(), specialPriceTicketRequestMapperProvider.get(), specialPriceTicketResultMapperProvider.get());
  }

  public static SpecialFlightRepo_Factory create(Provider<EyeApiService> eyeApiServiceProvider,
      Provider<SpecialPriceTicketRequestMapper> specialPriceTicketRequestMapperProvider,
      Provider<SpecialPriceTicketResultMapper> specialPriceTicketResultMapperProvider) {
    return new SpecialFlightRepo_Factory(eyeApiServiceProvider, specialPriceTicketRequestMapperProvider, specialPriceTicketResultMapperProvider);
  }

  // Static path for callers that already hold the service and both mappers and want a repo without
  // providers.
  public static SpecialFlightRepo newInstance(EyeApiService eyeApiService,
      SpecialPriceTicketRequestMapper specialPriceTicketRequestMapper,
      SpecialPriceTicketResultMapper specialPriceTicketResultMapper) {
    return new SpecialFlightRepo(eyeApiService, specialPriceTicketRequestMapper, specialPriceTicketResultMapper);
  }
}
