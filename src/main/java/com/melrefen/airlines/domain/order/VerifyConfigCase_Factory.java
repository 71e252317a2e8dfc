/*
 * Builds VerifyConfigCase from two configuration sources, a VerifyConfigDataSource and an
 * EyeVerifyConfigDataSource, each supplied by its own provider. get() resolves them in constructor
 * order and passes both to newInstance. create wraps a pair of providers in a new factory.
 */
package com.melrefen.airlines.domain.order;

import com.melrefen.airlines.data.repo.order.EyeVerifyConfigDataSource;
import com.melrefen.airlines.data.repo.order.VerifyConfigDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VerifyConfigCase_Factory implements Factory<VerifyConfigCase> {
  private final Provider<VerifyConfigDataSource> verifyConfigDataSourceProvider;

  private final Provider<EyeVerifyConfigDataSource> eyeVerifyConfigDataSourceProvider;

  public VerifyConfigCase_Factory(
      Provider<VerifyConfigDataSource> verifyConfigDataSourceProvider,
      Provider<EyeVerifyConfigDataSource> eyeVerifyConfigDataSourceProvider) {
    this.verifyConfigDataSourceProvider = verifyConfigDataSourceProvider;
    this.eyeVerifyConfigDataSourceProvider = eyeVerifyConfigDataSourceProvider;
  }

  @Override
  public VerifyConfigCase get() {
    // Both sources are fetched again on every call and a new VerifyConfigCase is returned. Nothing
    // is kept between calls.
    return newInstance(verifyConfigDataSourceProvider.get(), eyeVerifyConfigDataSourceProvider.get());
  }

  public static VerifyConfigCase_Factory create(
      Provider<VerifyConfigDataSource> verifyConfigDataSourceProvider,
      Provider<EyeVerifyConfigDataSource> eyeVerifyConfigDataSourceProvider) {
    return new VerifyConfigCase_Factory(verifyConfigDataSourceProvider, eyeVerifyConfigDataSourceProvider);
  }

  /**
   * Lets callers that hold plain data-source objects build the case directly, without providers.
   */
  public static VerifyConfigCase newInstance(
      VerifyConfigDataSource verifyConfigDataSource,
      EyeVerifyConfigDataSource eyeVerifyConfigDataSource) {
    return new VerifyConfigCase(verifyConfigDataSource, eyeVerifyConfigDataSource);
  }
}
