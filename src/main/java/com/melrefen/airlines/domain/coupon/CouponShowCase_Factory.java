/*
 * A Dagger Factory for CouponShowCase, and its qualifier metadata names the Hilt
 * application-context qualifier for the single Context argument. get resolves the Context provider
 * on each call and passes the value to newInstance, which returns a new CouponShowCase. The static
 * create and newInstance build the factory or the case directly.
 */
package com.melrefen.airlines.domain.coupon;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CouponShowCase_Factory implements Factory<CouponShowCase> {
  private final Provider<Context> applicationProvider;

  public CouponShowCase_Factory(Provider<Context> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CouponShowCase get() {
    return newInstance(applicationProvider.get());
  }

  public static CouponShowCase_Factory create(Provider<Context> applicationProvider) {
    return new CouponShowCase_Factory(applicationProvider);
  }

  public static CouponShowCase newInstance(Context application) {
    return new CouponShowCase(application);
  }
}
