/*
 * Builds PayTypeItemMapper objects for Dagger: the factory holds a Provider of Context, and each
 * get() takes a Context from it and passes it to the mapper's constructor through newInstance.
 */
package com.melrefen.airlines.domain.pay.mapper;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata records that the Context comes from the binding marked with Hilt's
 * ApplicationContext qualifier.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PayTypeItemMapper_Factory implements Factory<PayTypeItemMapper> {
  private final Provider<Context> contextProvider;

  public PayTypeItemMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PayTypeItemMapper get() {
    // A new mapper is constructed on every call, and the Context is requested again each time.
    return newInstance(contextProvider.get());
  }

  public static PayTypeItemMapper_Factory create(Provider<Context> contextProvider) {
    return new PayTypeItemMapper_Factory(contextProvider);
  }

  public static PayTypeItemMapper newInstance(Context context) {
    return new PayTypeItemMapper(context);
  }
}
