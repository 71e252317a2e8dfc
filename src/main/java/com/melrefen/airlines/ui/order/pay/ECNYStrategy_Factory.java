/*
 * Builds ECNYStrategy objects from a PayToPayCase and an Android Context, both read from stored
 * providers whenever get() runs. create() turns providers into a factory, and newInstance()
 * accepts concrete values for callers that already have them. The scope metadata is empty, so
 * repeated get() calls give separate strategy instances.
 */
package com.melrefen.airlines.ui.order.pay;

import android.content.Context;

import com.melrefen.airlines.domain.pay.PayToPayCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ECNYStrategy_Factory implements Factory<ECNYStrategy> {
  private final Provider<PayToPayCase> payToPayCaseProvider;

  /**
   * Bound under the application-context qualifier named in the class metadata, not an arbitrary
   * Context.
   */
  private final Provider<Context> contextProvider;

  public ECNYStrategy_Factory(Provider<PayToPayCase> payToPayCaseProvider,
      Provider<Context> contextProvider) {
    this.payToPayCaseProvider = payToPayCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ECNYStrategy get() {
    return newInstance(payToPayCaseProvider.get(), contextProvider.get());
  }

  public static ECNYStrategy_Factory create(Provider<PayToPayCase> payToPayCaseProvider,
      Provider<Context> contextProvider) {
    return new ECNYStrategy_Factory(payToPayCaseProvider, contextProvider);
  }

  public static ECNYStrategy newInstance(PayToPayCase payToPayCase, Context context) {
    return new ECNYStrategy(payToPayCase, context);
  }
}
