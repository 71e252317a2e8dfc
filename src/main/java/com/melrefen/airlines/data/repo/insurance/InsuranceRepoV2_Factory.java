/*
 * Produces InsuranceRepoV2 from both insurance data sources, the OJ one first and the Eey one
 * second, matching the constructor's parameter order. Each get call asks both providers for a
 * value and constructs a new repo. Whether the two sources are shared with other repos therefore
 * depends on how those providers are scoped.
 */
package com.melrefen.airlines.data.repo.insurance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InsuranceRepoV2_Factory implements Factory<InsuranceRepoV2> {
  private final Provider<InsuranceOJDataSource> ojDataSourceProvider;

  private final Provider<InsuranceEeyDataSource> eyeDataSourceProvider;

  public InsuranceRepoV2_Factory(Provider<InsuranceOJDataSource> ojDataSourceProvider,
      Provider<InsuranceEeyDataSource> eyeDataSourceProvider) {
    this.ojDataSourceProvider = ojDataSourceProvider;
    this.eyeDataSourceProvider = eyeDataSourceProvider;
  }

  @Override
  public InsuranceRepoV2 get() {
    // The OJ provider is resolved before the Eey provider because Java evaluates arguments left to
    // right.
    return newInstance(ojDataSourceProvider.get(), eyeDataSourceProvider.get());
  }

  public static InsuranceRepoV2_Factory create(Provider<InsuranceOJDataSource> ojDataSourceProvider,
      Provider<InsuranceEeyDataSource> eyeDataSourceProvider) {
    return new InsuranceRepoV2_Factory(ojDataSourceProvider, eyeDataSourceProvider);
  }

  public static InsuranceRepoV2 newInstance(InsuranceOJDataSource ojDataSource,
      InsuranceEeyDataSource eyeDataSource) {
    return new InsuranceRepoV2(ojDataSource, eyeDataSource);
  }
}
