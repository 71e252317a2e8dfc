/*
 * Builds RiskControlRemoteDataSource from a RiskControlApiService: get() fetches the service from
 * its provider and passes it to newInstance, and create() wraps a provider in a new factory.
 */
package com.melrefen.airlines.data.repo.risk;

import com.melrefen.airlines.api.risk.RiskControlApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so every get() yields a separate data source that holds whatever service
 * the provider returns at that moment.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RiskControlRemoteDataSource_Factory implements Factory<RiskControlRemoteDataSource> {
  private final Provider<RiskControlApiService> riskControlApiServiceProvider;

  public RiskControlRemoteDataSource_Factory(
      Provider<RiskControlApiService> riskControlApiServiceProvider) {
    this.riskControlApiServiceProvider = riskControlApiServiceProvider;
  }

  @Override
  public RiskControlRemoteDataSource get() {
    return newInstance(riskControlApiServiceProvider.get());
  }

  public static RiskControlRemoteDataSource_Factory create(
      Provider<RiskControlApiService> riskControlApiServiceProvider) {
    return new RiskControlRemoteDataSource_Factory(riskControlApiServiceProvider);
  }

  public static RiskControlRemoteDataSource newInstance(
      RiskControlApiService riskControlApiService) {
    return new RiskControlRemoteDataSource(riskControlApiService);
  }
}
