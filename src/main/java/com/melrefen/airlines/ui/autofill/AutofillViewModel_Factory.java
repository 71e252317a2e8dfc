/*
 * Dagger factory that builds AutofillViewModel instances from a ParseSmsCouponCase provider. get()
 * asks the provider for the use case and passes it to newInstance, which calls the view model
 * constructor. create() wraps a given provider in a new factory. newInstance can be called on its
 * own when the use case is already at hand.
 */
package com.melrefen.airlines.ui.autofill;

import com.melrefen.airlines.domain.coupon.ParseSmsCouponCase;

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
public final class AutofillViewModel_Factory implements Factory<AutofillViewModel> {
  private final Provider<ParseSmsCouponCase> parseSmsCouponCaseProvider;

  public AutofillViewModel_Factory(Provider<ParseSmsCouponCase> parseSmsCouponCaseProvider) {
    this.parseSmsCouponCaseProvider = parseSmsCouponCaseProvider;
  }

  @Override
  public AutofillViewModel get() {
    // The provider is asked again on every call, so whether view models share one use case depends
    // on how that provider is scoped.
    return newInstance(parseSmsCouponCaseProvider.get());
  }

  public static AutofillViewModel_Factory create(
      Provider<ParseSmsCouponCase> parseSmsCouponCaseProvider) {
    return new AutofillViewModel_Factory(parseSmsCouponCaseProvider);
  }

  public static AutofillViewModel newInstance(ParseSmsCouponCase parseSmsCouponCase) {
    return new AutofillViewModel(parseSmsCouponCase);
  }
}
