/*
 * Supplies PayRepo objects to Dagger, each built on a PayHnaDataSource, so asking this factory for
 * a repo also resolves a PayHnaDataSource through whatever provider was passed to create.
 */
package com.melrefen.airlines.data.repo.pay;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope metadata marks the binding as unscoped, and get returns a new PayRepo each time.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PayRepo_Factory implements Factory<PayRepo> {
  private final Provider<PayHnaDataSource> payHnaDataSourceProvider;

  public PayRepo_Factory(Provider<PayHnaDataSource> payHnaDataSourceProvider) {
    this.payHnaDataSourceProvider = payHnaDataSourceProvider;
  }

  @Override
  public PayRepo get() {
    return newInstance(payHnaDataSourceProvider.get());
  }

  public static PayRepo_Factory create(Provider<PayHnaDataSource> payHnaDataSourceProvider) {
    return new PayRepo_Factory(payHnaDataSourceProvider);
  }

  public static PayRepo newInstance(PayHnaDataSource payHnaDataSource) {
    return new PayRepo(payHnaDataSource);
  }
}
