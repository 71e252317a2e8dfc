/*
 * Dagger factory that assembles LoadListBillsInfoForPreBookCase from a ReceiptListRepo and a
 * CoroutinesDispatcherProvider. create stores the two providers, and get resolves both and passes
 * them to newInstance. newInstance calls the case constructor with the repo first and the
 * dispatcher provider second.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.repo.book.ReceiptListRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped and unqualified: no instance is cached, and both dependencies use their default
 * bindings.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadListBillsInfoForPreBookCase_Factory implements Factory<LoadListBillsInfoForPreBookCase> {
  private final Provider<ReceiptListRepo> receiptListRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public LoadListBillsInfoForPreBookCase_Factory(Provider<ReceiptListRepo> receiptListRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.receiptListRepoProvider = receiptListRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadListBillsInfoForPreBookCase get() {
    // Provider order here must match the constructor's parameter order, since both are positional.
    return newInstance(receiptListRepoProvider.get(), dispatcherProvider.get());
  }

  public static LoadListBillsInfoForPreBookCase_Factory create(
      Provider<ReceiptListRepo> receiptListRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new LoadListBillsInfoForPreBookCase_Factory(receiptListRepoProvider, dispatcherProvider);
  }

  public static LoadListBillsInfoForPreBookCase newInstance(ReceiptListRepo receiptListRepo,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new LoadListBillsInfoForPreBookCase(receiptListRepo, dispatcherProvider);
  }
}
