/*
 * Builds QueryERMBWalletCase objects around a QueryERMBWalletDataSource. get() draws a data source
 * from the held provider and passes it to newInstance, which constructs a new case on every call.
 * create offers a static way to build the factory.
 */
package com.melrefen.airlines.domain.pay;

import com.melrefen.airlines.data.repo.pay.QueryERMBWalletDataSource;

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
public final class QueryERMBWalletCase_Factory implements Factory<QueryERMBWalletCase> {
  // Only read by get(), so building the factory creates no data source.
  private final Provider<QueryERMBWalletDataSource> dataSourceProvider;

  public QueryERMBWalletCase_Factory(Provider<QueryERMBWalletDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public QueryERMBWalletCase get() {
    return newInstance(dataSourceProvider.get());
  }

  public static QueryERMBWalletCase_Factory create(
      Provider<QueryERMBWalletDataSource> dataSourceProvider) {
    return new QueryERMBWalletCase_Factory(dataSourceProvider);
  }

  public static QueryERMBWalletCase newInstance(QueryERMBWalletDataSource dataSource) {
    return new QueryERMBWalletCase(dataSource);
  }
}
