/*
 * Creates QueryAvailableCase objects from a provider of QueryAvailableDataSource. Each get() takes
 * one data source from the provider and hands it to newInstance, which calls the case constructor,
 * so no case is kept between calls. The static create builds the factory from the provider.
 */
package com.melrefen.airlines.domain.pay;

import com.melrefen.airlines.data.repo.pay.QueryAvailableDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QueryAvailableCase_Factory implements Factory<QueryAvailableCase> {
  private final Provider<QueryAvailableDataSource> queryAvailableDataSourceProvider;

  public QueryAvailableCase_Factory(
      Provider<QueryAvailableDataSource> queryAvailableDataSourceProvider) {
    this.queryAvailableDataSourceProvider = queryAvailableDataSourceProvider;
  }

  @Override
  public QueryAvailableCase get() {
    // If the provider throws, the exception leaves get() and no case is created.
    return newInstance(queryAvailableDataSourceProvider.get());
  }

  public static QueryAvailableCase_Factory create(
      Provider<QueryAvailableDataSource> queryAvailableDataSourceProvider) {
    return new QueryAvailableCase_Factory(queryAvailableDataSourceProvider);
  }

  public static QueryAvailableCase newInstance(
      QueryAvailableDataSource queryAvailableDataSource) {
    return new QueryAvailableCase(queryAvailableDataSource);
  }
}
