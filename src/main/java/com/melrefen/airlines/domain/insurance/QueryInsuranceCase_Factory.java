/*
 * Dagger Factory that builds QueryInsuranceCase objects from an InsuranceRepoV2 provider. The
 * provider is asked for a repository on every get(), and newInstance lets code build the case
 * straight from a repository without a Provider.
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
public final class QueryInsuranceCase_Factory implements Factory<QueryInsuranceCase> {
  private final Provider<InsuranceRepoV2> insuranceRepoV2Provider;

  public QueryInsuranceCase_Factory(Provider<InsuranceRepoV2> insuranceRepoV2Provider) {
    this.insuranceRepoV2Provider = insuranceRepoV2Provider;
  }

  @Override
  public QueryInsuranceCase get() {
    // Each call constructs a new QueryInsuranceCase. Whether the repository instance is shared
    // depends on how the provider's binding is scoped.
    return newInstance(insuranceRepoV2Provider.get());
  }

  public static QueryInsuranceCase_Factory create(
      Provider<InsuranceRepoV2> insuranceRepoV2Provider) {
    return new QueryInsuranceCase_Factory(insuranceRepoV2Provider);
  }

  public static QueryInsuranceCase newInstance(InsuranceRepoV2 insuranceRepoV2) {
    return new QueryInsuranceCase(insuranceRepoV2);
  }
}
