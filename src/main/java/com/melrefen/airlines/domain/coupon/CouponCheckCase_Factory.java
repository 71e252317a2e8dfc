/*
 * A Dagger Factory for CouponCheckCase, and its qualifier metadata names the Hilt
 * application-context qualifier for the Context argument. It holds a Context provider and a
 * GetUserCase provider. Each get call resolves both and passes them to newInstance, which returns
 * a new CouponCheckCase. The static create and newInstance let callers build the factory or the
 * case without the graph.
 */
package com.melrefen.airlines.domain.coupon;

import android.content.Context;

import com.melrefen.airlines.domain.user.GetUserCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CouponCheckCase_Factory implements Factory<CouponCheckCase> {
  private final Provider<Context> applicationProvider;

  private final Provider<GetUserCase> getUserCaseProvider;

  public CouponCheckCase_Factory(Provider<Context> applicationProvider,
      Provider<GetUserCase> getUserCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.getUserCaseProvider = getUserCaseProvider;
  }

  @Override
  public CouponCheckCase get() {
    // The Context is resolved before the GetUserCase, matching the constructor argument order in
    // newInstance. A new case is built on every call.
    return newInstance(applicationProvider.get(), getUserCaseProvider.get());
  }

  public static CouponCheckCase_Factory create(Provider<Context> applicationProvider,
      Provider<GetUserCase> getUserCaseProvider) {
    return new CouponCheckCase_Factory(applicationProvider, getUserCaseProvider);
  }

  public static CouponCheckCase newInstance(Context application, GetUserCase getUserCase) {
    return new CouponCheckCase(application, getUserCase);
  }
}
