/*
 * Builds UpdatePayStatusCase objects from two providers, one for PayRepo and one for
 * CoroutinesDispatcherProvider. On each get() the factory asks the pay-repo provider first, then
 * the dispatcher provider, and passes both to newInstance, which constructs a new case. create and
 * newInstance let callers build the factory or a case directly.
 */
package com.melrefen.airlines.domain.pay;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.pay.PayRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdatePayStatusCase_Factory implements Factory<UpdatePayStatusCase> {
  private final Provider<PayRepo> payRepoProvider;

  // Supplies the dispatchers handed to the case along with the repo. Like payRepoProvider, it is
  // read on every get().
  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdatePayStatusCase_Factory(Provider<PayRepo> payRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.payRepoProvider = payRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdatePayStatusCase get() {
    return newInstance(payRepoProvider.get(), dispatchersProvider.get());
  }

  public static UpdatePayStatusCase_Factory create(Provider<PayRepo> payRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdatePayStatusCase_Factory(payRepoProvider, dispatchersProvider);
  }

  public static UpdatePayStatusCase newInstance(PayRepo payRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new UpdatePayStatusCase(payRepo, dispatchers);
  }
}
