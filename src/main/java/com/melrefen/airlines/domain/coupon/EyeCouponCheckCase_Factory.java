/*
 * A Dagger Factory for EyeCouponCheckCase, and its qualifier metadata names the Hilt
 * application-context qualifier for its Context argument. Each get call resolves the Context
 * provider and hands the value to newInstance, which returns a new EyeCouponCheckCase. The static
 * create wraps a provider, and the static newInstance builds the case from a Context.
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
public final class EyeCouponCheckCase_Factory implements Factory<EyeCouponCheckCase> {
  private final Provider<Context> applicationProvider;

  public EyeCouponCheckCase_Factory(Provider<Context> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EyeCouponCheckCase get() {
    return newInstance(applicationProvider.get());
  }

  public static EyeCouponCheckCase_Factory create(Provider<Context> applicationProvider) {
    return new EyeCouponCheckCase_Factory(applicationProvider);
  }

  public static EyeCouponCheckCase newInstance(Context application) {
    return new EyeCouponCheckCase(application);
  }
}
