/*
 * Creates LoginResultCase objects from four deferred collaborators: a LoginSyncH5Case, an
 * ApmAnalytics tracker, an IPushManager and a CoroutinesDispatcherProvider. Several other
 * factories in this package take a Provider of LoginResultCase, so this type sits underneath many
 * of the login cases. get resolves the four providers in declaration order and passes them to
 * newInstance, which calls the constructor in the same order.
 */
package com.melrefen.airlines.domain.auth;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.push.IPushManager;
import com.melrefen.apm.analytics.ApmAnalytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginResultCase_Factory implements Factory<LoginResultCase> {
  /**
   * Resolved only inside get, so a LoginSyncH5Case is requested no earlier than the
   * LoginResultCase that needs it.
   */
  private final Provider<LoginSyncH5Case> loginSyncH5CaseProvider;

  private final Provider<ApmAnalytics> apmAnalyticsProvider;

  private final Provider<IPushManager> iPushManagerProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public LoginResultCase_Factory(Provider<LoginSyncH5Case> loginSyncH5CaseProvider,
      Provider<ApmAnalytics> apmAnalyticsProvider, Provider<IPushManager> iPushManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.loginSyncH5CaseProvider = loginSyncH5CaseProvider;
    this.apmAnalyticsProvider = apmAnalyticsProvider;
    this.iPushManagerProvider = iPushManagerProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public LoginResultCase get() {
    // Every call asks all four providers again and yields a new LoginResultCase, so nothing built
    // here is reused by this factory.
    return newInstance(loginSyncH5CaseProvider.get(), apmAnalyticsProvider.get(), iPushManagerProvider.get(), dispatchersProvider.get());
  }

  public static LoginResultCase_Factory create(
      Provider<LoginSyncH5Case> loginSyncH5CaseProvider, Provider<ApmAnalytics> apmAnalyticsProvider,
      Provider<IPushManager> iPushManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new LoginResultCase_Factory(loginSyncH5CaseProvider, apmAnalyticsProvider, iPushManagerProvider, dispatchersProvider);
  }

  public static LoginResultCase newInstance(LoginSyncH5Case loginSyncH5Case,
      ApmAnalytics apmAnalytics, IPushManager iPushManager,
      CoroutinesDispatcherProvider dispatchers) {
    return new LoginResultCase(loginSyncH5Case, apmAnalytics, iPushManager, dispatchers);
  }
}
