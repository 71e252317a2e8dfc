/*
 * Dagger factory for MileShoppingChangeRuleCase, with the same four dependencies as
 * MileChangeRuleCase: an application Context, a RefundChangeCaseV2, a MileChangeRepo and a
 * CoroutinesDispatcherProvider. get resolves them through the stored providers and hands them to
 * newInstance, the only place in this factory where the constructor is called.
 */
package com.melrefen.airlines.domain.book;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.repo.flight.MileChangeRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class MileShoppingChangeRuleCase_Factory implements Factory<MileShoppingChangeRuleCase> {
  private final Provider<Context> contextProvider;

  /**
   * A use-case dependency from this package; the scope of its own binding decides whether
   * instances are shared.
   */
  private final Provider<RefundChangeCaseV2> refundChangeCaseProvider;

  private final Provider<MileChangeRepo> mileChangeRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public MileShoppingChangeRuleCase_Factory(Provider<Context> contextProvider,
      Provider<RefundChangeCaseV2> refundChangeCaseProvider,
      Provider<MileChangeRepo> mileChangeRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.refundChangeCaseProvider = refundChangeCaseProvider;
    this.mileChangeRepoProvider = mileChangeRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MileShoppingChangeRuleCase get() {
    // No scope here, so two calls give two distinct cases, which share dependencies only if those
    // bindings are scoped.
    return newInstance(contextProvider.get(), refundChangeCaseProvider.get(), mileChangeRepoProvider.get(), dispatcherProvider.get());
  }

  public static MileShoppingChangeRuleCase_Factory create(Provider<Context> contextProvider,
      Provider<RefundChangeCaseV2> refundChangeCaseProvider,
      Provider<MileChangeRepo> mileChangeRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new MileShoppingChangeRuleCase_Factory(contextProvider, refundChangeCaseProvider, mileChangeRepoProvider, dispatcherProvider);
  }

  /**
   * Keeps the constructor's argument order.
   */
  public static MileShoppingChangeRuleCase newInstance(Context context,
      RefundChangeCaseV2 refundChangeCaseV2, MileChangeRepo mileChangeRepo,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new MileShoppingChangeRuleCase(context, refundChangeCaseV2, mileChangeRepo, dispatcherProvider);
  }
}
