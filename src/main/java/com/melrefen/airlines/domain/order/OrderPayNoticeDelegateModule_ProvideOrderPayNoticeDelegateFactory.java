/*
 * Exposes the provider method of OrderPayNoticeDelegateModule to Dagger as a Factory of
 * OrderPayNoticeDelegate. get() resolves a PendingOrderCase, a UserManager and the
 * ApplicationScope-qualified CoroutineScope, then routes them through the static
 * provideOrderPayNoticeDelegate. That method calls the module instance and rejects a null result.
 * The metadata marks the binding as Singleton, but this class keeps no instance itself, so whether
 * one delegate is shared depends on how the component wraps this factory.
 */
package com.melrefen.airlines.domain.order;

import com.melrefen.airlines.repo.user.UserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.melrefen.airlines.api.ApplicationScope")
@DaggerGenerated
public final class OrderPayNoticeDelegateModule_ProvideOrderPayNoticeDelegateFactory implements Factory<OrderPayNoticeDelegate> {
  /**
   * Needed because provideOrderPayNoticeDelegate is an instance method of the module.
   */
  private final OrderPayNoticeDelegateModule module;

  private final Provider<PendingOrderCase> pendingOrderCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  public OrderPayNoticeDelegateModule_ProvideOrderPayNoticeDelegateFactory(
      OrderPayNoticeDelegateModule module, Provider<PendingOrderCase> pendingOrderCaseProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.module = module;
    this.pendingOrderCaseProvider = pendingOrderCaseProvider;
    this.userManagerProvider = userManagerProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public OrderPayNoticeDelegate get() {
    // Resolves the three dependencies on every call and asks the module again. Without outer
    // caching, each call gives whatever the module returns for newly resolved arguments.
    return provideOrderPayNoticeDelegate(module, pendingOrderCaseProvider.get(), userManagerProvider.get(), applicationScopeProvider.get());
  }

  public static OrderPayNoticeDelegateModule_ProvideOrderPayNoticeDelegateFactory create(
      OrderPayNoticeDelegateModule module, Provider<PendingOrderCase> pendingOrderCaseProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new OrderPayNoticeDelegateModule_ProvideOrderPayNoticeDelegateFactory(module, pendingOrderCaseProvider, userManagerProvider, applicationScopeProvider);
  }

  /**
   * Static, so callers that hold a module and resolved values can reach the provider method
   * without building a factory. The module is passed in explicitly as instance.
   */
  public static OrderPayNoticeDelegate provideOrderPayNoticeDelegate(
      OrderPayNoticeDelegateModule instance, PendingOrderCase pendingOrderCase,
      UserManager userManager, CoroutineScope applicationScope) {
    // A null from the module throws NullPointerException here instead of reaching injection
    // sites.
    return Preconditions.checkNotNullFromProvides(instance.provideOrderPayNoticeDelegate(pendingOrderCase, userManager, applicationScope));
  }
}
