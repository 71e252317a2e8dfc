/*
 * Dagger factory for MileChangeRuleCase, combining an application Context, a RefundChangeCaseV2, a
 * MileChangeRepo and a CoroutinesDispatcherProvider. The RefundChangeCaseV2 dependency arrives
 * through a provider like the rest, so one use case is composed from another inside the graph.
 * Each get call yields a fresh MileChangeRuleCase.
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
public final class MileChangeRuleCase_Factory implements Factory<MileChangeRuleCase> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies another use case as a dependency; it sits in the same package, hence no import.
   */
  private final Provider<RefundChangeCaseV2> refundChangeCaseProvider;

  private final Provider<MileChangeRepo> mileChangeRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public MileChangeRuleCase_Factory(Provider<Context> contextProvider,
      Provider<RefundChangeCaseV2> refundChangeCaseProvider,
      Provider<MileChangeRepo> mileChangeRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.refundChangeCaseProvider = refundChangeCaseProvider;
    this.mileChangeRepoProvider = mileChangeRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MileChangeRuleCase get() {
    // Each provider is queried once per call, in constructor order.
    return newInstance(contextProvider.get(), refundChangeCaseProvider.get(), mileChangeRepoProvider.get(), dispatcherProvider.get());
  }

  public static MileChangeRuleCase_Factory create(Provider<Context> contextProvider,
      Provider<RefundChangeCaseV2> refundChangeCaseProvider,
      Provider<MileChangeRepo> mileChangeRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new MileChangeRuleCase_Factory(contextProvider, refundChangeCaseProvider, mileChangeRepoProvider, dispatcherProvider);
  }

  /**
   * Same construction as get, for callers that already hold the four objects.
   */
  public static MileChangeRuleCase newInstance(Context context,
      RefundChangeCaseV2 refundChangeCaseV2, MileChangeRepo mileChangeRepo,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new MileChangeRuleCase(context, refundChangeCaseV2, mileChangeRepo, dispatcherProvider);
  }
}
