/*
 * Builds FetchFlightDelegate for Dagger from six providers. On every get it pulls one value from
 * each and hands them to the delegate's constructor through newInstance. The Context is the
 * ApplicationContext binding, and the CoroutineScope is the one qualified as ApplicationScope, as
 * the qualifier metadata lists. The singleton scope named in ScopeMetadata is not enforced here.
 * get constructs a new delegate each call, so sharing one instance relies on the component
 * wrapping this factory in a caching provider.
 */
package com.melrefen.airlines.ui.flight.search;

import android.content.Context;

import com.melrefen.airlines.data.common.ApiGlobalCache;
import com.melrefen.airlines.domain.flight.CheckSearchCase;
import com.melrefen.airlines.domain.flight.FetchFirstFlightCase;
import com.melrefen.airlines.repo.user.UserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.melrefen.airlines.api.ApplicationScope"
})
@DaggerGenerated
public final class FetchFlightDelegate_Factory implements Factory<FetchFlightDelegate> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ApiGlobalCache> apiGlobalCacheProvider;

  private final Provider<CheckSearchCase> checkSearchCaseProvider;

  private final Provider<FetchFirstFlightCase> fetchFirstFlightCaseProvider;

  public FetchFlightDelegate_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationScopeProvider, Provider<UserManager> userManagerProvider,
      Provider<ApiGlobalCache> apiGlobalCacheProvider,
      Provider<CheckSearchCase> checkSearchCaseProvider,
      Provider<FetchFirstFlightCase> fetchFirstFlightCaseProvider) {
    this.contextProvider = contextProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.userManagerProvider = userManagerProvider;
    this.apiGlobalCacheProvider = apiGlobalCacheProvider;
    this.checkSearchCaseProvider = checkSearchCaseProvider;
    this.fetchFirstFlightCaseProvider = fetchFirstFlightCaseProvider;
  }

  @Override
  public FetchFlightDelegate get() {
    // The argument order must match newInstance exactly; since all six types differ, a mismatch
    // fails to compile. Each dependency is resolved anew on every call, and whether the same
    // UserManager or ApiGlobalCache comes back depends on how those are bound.
    return newInstance(contextProvider.get(), applicationScopeProvider.get(), userManagerProvider.get(), apiGlobalCacheProvider.get(), checkSearchCaseProvider.get(), fetchFirstFlightCaseProvider.get());
  }

  // Equivalent to the constructor. Nothing is validated, so a null provider surfaces only when get
  // dereferences it.
  public static FetchFlightDelegate_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationScopeProvider, Provider<UserManager> userManagerProvider,
      Provider<ApiGlobalCache> apiGlobalCacheProvider,
      Provider<CheckSearchCase> checkSearchCaseProvider,
      Provider<FetchFirstFlightCase> fetchFirstFlightCaseProvider) {
    return new FetchFlightDelegate_Factory(contextProvider, applicationScopeProvider, userManagerProvider, apiGlobalCacheProvider, checkSearchCaseProvider, fetchFirstFlightCaseProvider);
  }

  // Direct construction path for callers holding resolved values. get delegates here, so the
  // constructor call exists in one place.
  public static FetchFlightDelegate newInstance(Context context, CoroutineScope applicationScope,
      UserManager userManager, ApiGlobalCache apiGlobalCache, CheckSearchCase checkSearchCase,
      FetchFirstFlightCase fetchFirstFlightCase) {
    return new FetchFlightDelegate(context, applicationScope, userManager, apiGlobalCache, checkSearchCase, fetchFirstFlightCase);
  }
}
