/*
 * Assembles a CheckFoodPointRepo from two data sources, one of the OJ kind and one of the EYE
 * kind, each taken from its own provider. get() resolves both providers and passes the results
 * through newInstance to the repo constructor. Nothing is cached and no scope is recorded, so
 * every get() builds a new repo. Because both data source factories are themselves unscoped, each
 * repo can also get fresh data sources.
 */
package com.melrefen.airlines.data.repo.order;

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
public final class CheckFoodPointRepo_Factory implements Factory<CheckFoodPointRepo> {
  private final Provider<CheckFoodPointOJDataSource> checkFoodPointOJDataSourceProvider;

  private final Provider<CheckFoodPointEYEDataSource> checkFoodPointEYEDataSourceProvider;

  public CheckFoodPointRepo_Factory(
      Provider<CheckFoodPointOJDataSource> checkFoodPointOJDataSourceProvider,
      Provider<CheckFoodPointEYEDataSource> checkFoodPointEYEDataSourceProvider) {
    this.checkFoodPointOJDataSourceProvider = checkFoodPointOJDataSourceProvider;
    this.checkFoodPointEYEDataSourceProvider = checkFoodPointEYEDataSourceProvider;
  }

  @Override
  public CheckFoodPointRepo get() {
    // Java evaluates arguments left to right, so the OJ provider runs before the EYE provider. If
    // the first one throws, the second is never asked and no repo is built.
    return newInstance(checkFoodPointOJDataSourceProvider.get(), checkFoodPointEYEDataSourceProvider.get());
  }

  public static CheckFoodPointRepo_Factory create(
      Provider<CheckFoodPointOJDataSource> checkFoodPointOJDataSourceProvider,
      Provider<CheckFoodPointEYEDataSource> checkFoodPointEYEDataSourceProvider) {
    return new CheckFoodPointRepo_Factory(checkFoodPointOJDataSourceProvider, checkFoodPointEYEDataSourceProvider);
  }

  // Accepts instances that are already built, for callers that bypass providers. Both values reach
  // the constructor as given, with no null check.
  public static CheckFoodPointRepo newInstance(
      CheckFoodPointOJDataSource checkFoodPointOJDataSource,
      CheckFoodPointEYEDataSource checkFoodPointEYEDataSource) {
    return new CheckFoodPointRepo(checkFoodPointOJDataSource, checkFoodPointEYEDataSource);
  }
}
