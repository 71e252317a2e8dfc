/*
 * Produces InsuranceRepo from a MoreApiService and an InsuranceEeyDataSource. Unlike
 * InsuranceRepoV2_Factory, it hands the repo the API service directly instead of an
 * InsuranceOJDataSource. Each get call resolves both providers and constructs a new repo.
 */
package com.melrefen.airlines.data.repo.insurance;

import com.melrefen.airlines.api.MoreApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InsuranceRepo_Factory implements Factory<InsuranceRepo> {
  private final Provider<MoreApiService> moreApiServiceProvider;

  /**
   * Typed for the same data source as the eye provider in InsuranceRepoV2_Factory, so both repos
   * can be fed the Eey source from one binding.
   */
  private final Provider<InsuranceEeyDataSource> eyeDataSourceProvider;

  public InsuranceRepo_Factory(Provider<MoreApiService> moreApiServiceProvider,
      Provider<InsuranceEeyDataSource> eyeDataSourceProvider) {
    this.moreApiServiceProvider = moreApiServiceProvider;
    this.eyeDataSourceProvider = eyeDataSourceProvider;
  }

  @Override
  public InsuranceRepo get() {
    return newInstance(moreApiServiceProvider.get(), eyeDataSourceProvider.get());
  }

  /**
   * Only stores the providers in a new factory; nothing is resolved until get is called.
   */
  public static InsuranceRepo_Factory create(Provider<MoreApiService> moreApiServiceProvider,
      Provider<InsuranceEeyDataSource> eyeDataSourceProvider) {
    return new InsuranceRepo_Factory(moreApiServiceProvider, eyeDataSourceProvider);
  }

  public static InsuranceRepo newInstance(MoreApiService moreApiService,
      InsuranceEeyDataSource eyeDataSource) {
    return new InsuranceRepo(moreApiService, eyeDataSource);
  }
}
