/*
 * Builds UniAppCheckUpdateCase objects from a single UniAppCheckUpdateDataSource provider. The
 * data source is fetched from the provider only inside get(), then passed to newInstance, which
 * calls the one-argument constructor. No instance is kept, so repeated get() calls give separate
 * cases. Those cases still share one data source if the provider returns the same object.
 */
package com.melrefen.airlines.domain.uniapp;

import com.melrefen.airlines.data.repo.uniapp.UniAppCheckUpdateDataSource;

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
public final class UniAppCheckUpdateCase_Factory implements Factory<UniAppCheckUpdateCase> {
  private final Provider<UniAppCheckUpdateDataSource> uniAppCheckUpdateDataSourceProvider;

  public UniAppCheckUpdateCase_Factory(
      Provider<UniAppCheckUpdateDataSource> uniAppCheckUpdateDataSourceProvider) {
    this.uniAppCheckUpdateDataSourceProvider = uniAppCheckUpdateDataSourceProvider;
  }

  @Override
  public UniAppCheckUpdateCase get() {
    // Unlike the trip factories, no dispatcher provider is involved; the case receives only its
    // data source.
    return newInstance(uniAppCheckUpdateDataSourceProvider.get());
  }

  public static UniAppCheckUpdateCase_Factory create(
      Provider<UniAppCheckUpdateDataSource> uniAppCheckUpdateDataSourceProvider) {
    return new UniAppCheckUpdateCase_Factory(uniAppCheckUpdateDataSourceProvider);
  }

  public static UniAppCheckUpdateCase newInstance(
      UniAppCheckUpdateDataSource uniAppCheckUpdateDataSource) {
    return new UniAppCheckUpdateCase(uniAppCheckUpdateDataSource);
  }
}
