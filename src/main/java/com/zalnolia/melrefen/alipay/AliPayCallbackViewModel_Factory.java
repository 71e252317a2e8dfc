/*
 * Builds AliPayCallbackViewModel instances for dependency injection, taking the
 * GetAlipayResultCase dependency from a provider each time a view model is requested.
 */
package com.zalnolia.melrefen.alipay;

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
public final class AliPayCallbackViewModel_Factory implements Factory<AliPayCallbackViewModel> {
  private final Provider<GetAlipayResultCase> getAlipayResultCaseProvider;

  public AliPayCallbackViewModel_Factory(
      Provider<GetAlipayResultCase> getAlipayResultCaseProvider) {
    this.getAlipayResultCaseProvider = getAlipayResultCaseProvider;
  }

  @Override
  public AliPayCallbackViewModel get() {
    // Asks the provider for the use case on every call, so each view model gets whatever the
    // provider yields at that moment instead of a value captured when the factory was built.
    return newInstance(getAlipayResultCaseProvider.get());
  }

  public static AliPayCallbackViewModel_Factory create(
      Provider<GetAlipayResultCase> getAlipayResultCaseProvider) {
    return new AliPayCallbackViewModel_Factory(getAlipayResultCaseProvider);
  }

  public static AliPayCallbackViewModel newInstance(GetAlipayResultCase getAlipayResultCase) {
    return new AliPayCallbackViewModel(getAlipayResultCase);
  }
}
