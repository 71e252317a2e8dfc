/*
 * Creates PaySendCodeCase objects from a provider of PaySendCodeDataSource. get() pulls a data
 * source and passes it to newInstance, which calls the case constructor, so each call returns a
 * new case. create is a static way to build the factory from the provider.
 */
package com.melrefen.airlines.domain.pay;

import com.melrefen.airlines.data.repo.pay.PaySendCodeDataSource;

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
public final class PaySendCodeCase_Factory implements Factory<PaySendCodeCase> {
  // Stored once by the constructor and only read in get().
  private final Provider<PaySendCodeDataSource> sendCodeDataSourceProvider;

  public PaySendCodeCase_Factory(Provider<PaySendCodeDataSource> sendCodeDataSourceProvider) {
    this.sendCodeDataSourceProvider = sendCodeDataSourceProvider;
  }

  @Override
  public PaySendCodeCase get() {
    return newInstance(sendCodeDataSourceProvider.get());
  }

  public static PaySendCodeCase_Factory create(
      Provider<PaySendCodeDataSource> sendCodeDataSourceProvider) {
    return new PaySendCodeCase_Factory(sendCodeDataSourceProvider);
  }

  public static PaySendCodeCase newInstance(PaySendCodeDataSource sendCodeDataSource) {
    return new PaySendCodeCase(sendCodeDataSource);
  }
}
