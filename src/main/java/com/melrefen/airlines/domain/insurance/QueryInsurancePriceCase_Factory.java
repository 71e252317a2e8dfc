/*
 * Dagger Factory that produces QueryInsurancePriceCase instances, each wired to an InsuranceRepoV2
 * taken from the stored provider. create wraps a provider into the factory, while newInstance
 * calls the constructor directly with a ready repository.
 */
package com.melrefen.airlines.domain.insurance;

import com.melrefen.airlines.data.repo.insurance.InsuranceRepoV2;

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
public final class QueryInsurancePriceCase_Factory implements Factory<QueryInsurancePriceCase> {
  private final Provider<InsuranceRepoV2> insuranceRepoV2Provider;

  public QueryInsurancePriceCase_Factory(Provider<InsuranceRepoV2> insuranceRepoV2Provider) {
    this.insuranceRepoV2Provider = insuranceRepoV2Provider;
  }

  @Override
  public QueryInsurancePriceCase get() {
    // Returns a fresh price case per call. Nothing is cached here, so the provider is consulted
    // every time get() runs.
    return newInstance(insuranceRepoV2Provider.get());
  }

  public static QueryInsurancePriceCase_Factory create(
      Provider<InsuranceRepoV2> insuranceRepoV2Provider) {
    return new QueryInsurancePriceCase_Factory(insuranceRepoV2Provider);
  }

  public static QueryInsurancePriceCase newInstance(InsuranceRepoV2 insuranceRepoV2) {
    return new QueryInsurancePriceCase(insuranceRepoV2);
  }
}
