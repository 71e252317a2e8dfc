/*
 * Supplies WalletPayStrategy objects to Dagger by resolving a QueryAvailableCase from its provider
 * on each get and passing it to newInstance, so no strategy is shared between calls. The static
 * create wraps a provider into a factory, and newInstance builds a strategy from an already
 * resolved dependency.
 */
package com.melrefen.airlines.ui.order.pay;

import com.melrefen.airlines.domain.pay.QueryAvailableCase;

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
public final class WalletPayStrategy_Factory implements Factory<WalletPayStrategy> {
  private final Provider<QueryAvailableCase> queryAvailableCaseProvider;

  public WalletPayStrategy_Factory(Provider<QueryAvailableCase> queryAvailableCaseProvider) {
    this.queryAvailableCaseProvider = queryAvailableCaseProvider;
  }

  @Override
  public WalletPayStrategy get() {
    // The provider is asked again on every call, so whether the same QueryAvailableCase comes back
    // depends on how that type is bound.
    return newInstance(queryAvailableCaseProvider.get());
  }

  public static WalletPayStrategy_Factory create(
      Provider<QueryAvailableCase> queryAvailableCaseProvider) {
    return new WalletPayStrategy_Factory(queryAvailableCaseProvider);
  }

  public static WalletPayStrategy newInstance(QueryAvailableCase queryAvailableCase) {
    return new WalletPayStrategy(queryAvailableCase);
  }
}
