/*
 * Builds PayToPayCase objects for Dagger. get() asks the stored provider for a PayToPayDataSource
 * and passes it to newInstance, which constructs a new case on every call. create just wraps the
 * constructor.
 */
package com.melrefen.airlines.domain.pay;

import com.melrefen.airlines.data.repo.pay.PayToPayDataSource;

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
public final class PayToPayCase_Factory implements Factory<PayToPayCase> {
  // Read in each get(), so the factory itself never holds a data source.
  private final Provider<PayToPayDataSource> toPayDataSourceProvider;

  public PayToPayCase_Factory(Provider<PayToPayDataSource> toPayDataSourceProvider) {
    this.toPayDataSourceProvider = toPayDataSourceProvider;
  }

  @Override
  public PayToPayCase get() {
    return newInstance(toPayDataSourceProvider.get());
  }

  public static PayToPayCase_Factory create(
      Provider<PayToPayDataSource> toPayDataSourceProvider) {
    return new PayToPayCase_Factory(toPayDataSourceProvider);
  }

  public static PayToPayCase newInstance(PayToPayDataSource toPayDataSource) {
    return new PayToPayCase(toPayDataSource);
  }
}
