/*
 * Creates OTAPayToPayCase objects for Dagger injection. get() takes an OTAPayToPayDataSource from
 * the held provider and feeds it to newInstance, which constructs a new case each time. create and
 * the public constructor both just store the provider.
 */
package com.melrefen.airlines.domain.pay;

import com.melrefen.airlines.data.repo.pay.OTAPayToPayDataSource;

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
public final class OTAPayToPayCase_Factory implements Factory<OTAPayToPayCase> {
  // Not touched until get(), so constructing the factory never builds a data source.
  private final Provider<OTAPayToPayDataSource> otaPayToPayDataSourceProvider;

  public OTAPayToPayCase_Factory(
      Provider<OTAPayToPayDataSource> otaPayToPayDataSourceProvider) {
    this.otaPayToPayDataSourceProvider = otaPayToPayDataSourceProvider;
  }

  @Override
  public OTAPayToPayCase get() {
    return newInstance(otaPayToPayDataSourceProvider.get());
  }

  public static OTAPayToPayCase_Factory create(
      Provider<OTAPayToPayDataSource> otaPayToPayDataSourceProvider) {
    return new OTAPayToPayCase_Factory(otaPayToPayDataSourceProvider);
  }

  public static OTAPayToPayCase newInstance(
      OTAPayToPayDataSource otaPayToPayDataSource) {
    return new OTAPayToPayCase(otaPayToPayDataSource);
  }
}
