/*
 * Builds FamilyPassengerRepo objects for Dagger from two providers, one for MoreApiService and one
 * for BeneficiaryToPassengerMapper. create() stores both, and each get() pulls one value from each
 * and passes them, in constructor order, to newInstance.
 */
package com.melrefen.airlines.repo.family;

import com.melrefen.airlines.api.MoreApiService;
import com.melrefen.airlines.data.mappers.BeneficiaryToPassengerMapper;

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
public final class FamilyPassengerRepo_Factory implements Factory<FamilyPassengerRepo> {
  // Supplies the MoreApiService that becomes the repo's first constructor argument.
  private final Provider<MoreApiService> hnaApiServiceProvider;

  private final Provider<BeneficiaryToPassengerMapper> beneficiaryToPassengerMapperProvider;

  public FamilyPassengerRepo_Factory(Provider<MoreApiService> hnaApiServiceProvider,
      Provider<BeneficiaryToPassengerMapper> beneficiaryToPassengerMapperProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
    this.beneficiaryToPassengerMapperProvider = beneficiaryToPassengerMapperProvider;
  }

  @Override
  public FamilyPassengerRepo get() {
    // Both providers are queried on every call, so each get() yields a new repo built from
    // whatever instances those providers hand out.
    return newInstance(hnaApiServiceProvider.get(), beneficiaryToPassengerMapperProvider.get());
  }

  public static FamilyPassengerRepo_Factory create(
      Provider<MoreApiService> hnaApiServiceProvider,
      Provider<BeneficiaryToPassengerMapper> beneficiaryToPassengerMapperProvider) {
    return new FamilyPassengerRepo_Factory(hnaApiServiceProvider, beneficiaryToPassengerMapperProvider);
  }

  // Static entry point for callers that already hold both dependencies and do not need to go
  // through providers.
  public static FamilyPassengerRepo newInstance(MoreApiService moreApiService,
      BeneficiaryToPassengerMapper beneficiaryToPassengerMapper) {
    return new FamilyPassengerRepo(moreApiService, beneficiaryToPassengerMapper);
  }
}
