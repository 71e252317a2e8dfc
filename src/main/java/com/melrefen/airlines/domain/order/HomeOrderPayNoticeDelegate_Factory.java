/*
 * Assembles HomeOrderPayNoticeDelegate from a PendingOrderCase, a UserManager and a
 * CoroutineScope, each taken from its own provider. The qualifier metadata records that the scope
 * dependency is the binding marked ApplicationScope, so the delegate receives that qualified scope
 * and not an unqualified CoroutineScope. get() resolves the three providers in constructor order
 * and passes them through newInstance.
 */
package com.melrefen.airlines.domain.order;

import com.melrefen.airlines.repo.user.UserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata("com.melrefen.airlines.api.ApplicationScope")
@DaggerGenerated
public final class HomeOrderPayNoticeDelegate_Factory implements Factory<HomeOrderPayNoticeDelegate> {
  private final Provider<PendingOrderCase> pendingOrderCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Filled by the component with the ApplicationScope-qualified CoroutineScope binding named in
   * the class metadata.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  public HomeOrderPayNoticeDelegate_Factory(Provider<PendingOrderCase> pendingOrderCaseProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.pendingOrderCaseProvider = pendingOrderCaseProvider;
    this.userManagerProvider = userManagerProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public HomeOrderPayNoticeDelegate get() {
    // Each call creates a new delegate. The three providers are asked again, so their own scoping
    // decides whether the dependencies are shared between delegates.
    return newInstance(pendingOrderCaseProvider.get(), userManagerProvider.get(), applicationScopeProvider.get());
  }

  public static HomeOrderPayNoticeDelegate_Factory create(
      Provider<PendingOrderCase> pendingOrderCaseProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new HomeOrderPayNoticeDelegate_Factory(pendingOrderCaseProvider, userManagerProvider, applicationScopeProvider);
  }

  public static HomeOrderPayNoticeDelegate newInstance(PendingOrderCase pendingOrderCase,
      UserManager userManager, CoroutineScope applicationScope) {
    return new HomeOrderPayNoticeDelegate(pendingOrderCase, userManager, applicationScope);
  }
}
