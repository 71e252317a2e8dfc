/*
 * Builds BookRefundChangeCase objects for Dagger from a Context and a RefundChangeCaseV2, each
 * taken from a provider stored at construction. get pulls one value from each provider and hands
 * them to newInstance, which calls the case constructor. create is the static way to wrap two
 * providers in a new factory.
 */
package com.melrefen.airlines.domain.book;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class BookRefundChangeCase_Factory implements Factory<BookRefundChangeCase> {
  private final Provider<Context> contextProvider;

  private final Provider<RefundChangeCaseV2> refundChangeCaseProvider;

  public BookRefundChangeCase_Factory(Provider<Context> contextProvider,
      Provider<RefundChangeCaseV2> refundChangeCaseProvider) {
    this.contextProvider = contextProvider;
    this.refundChangeCaseProvider = refundChangeCaseProvider;
  }

  @Override
  public BookRefundChangeCase get() {
    return newInstance(contextProvider.get(), refundChangeCaseProvider.get());
  }

  public static BookRefundChangeCase_Factory create(Provider<Context> contextProvider,
      Provider<RefundChangeCaseV2> refundChangeCaseProvider) {
    return new BookRefundChangeCase_Factory(contextProvider, refundChangeCaseProvider);
  }

  public static BookRefundChangeCase newInstance(Context context,
      RefundChangeCaseV2 refundChangeCase) {
    return new BookRefundChangeCase(context, refundChangeCase);
  }
}
