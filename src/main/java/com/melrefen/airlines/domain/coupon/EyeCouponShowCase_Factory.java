/*
 * A Dagger Factory for EyeCouponShowCase, and its qualifier metadata names the Hilt
 * application-context qualifier for the Context it needs. get pulls a Context from the provider on
 * every call and passes it to newInstance, so each call yields a new EyeCouponShowCase. The static
 * create and newInstance let callers build the factory or the case outside the graph.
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
public final class EyeCouponShowCase_Factory implements Factory<EyeCouponShowCase> {
  private final Provider<Context> applicationProvider;

  public EyeCouponShowCase_Factory(Provider<Context> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EyeCouponShowCase get() {
    return newInstance(applicationProvider.get());
  }

  public static EyeCouponShowCase_Factory create(Provider<Context> applicationProvider) {
    return new EyeCouponShowCase_Factory(applicationProvider);
  }

  public static EyeCouponShowCase newInstance(Context application) {
    return new EyeCouponShowCase(application);
  }
}
