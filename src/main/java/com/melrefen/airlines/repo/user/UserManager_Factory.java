/*
 * Assembles a UserManager from eleven providers. They cover the user and auth repos, two
 * preference stores, login and logout cases, a user lookup case, analytics, an Android Context and
 * a CoroutineScope. Every dependency is resolved eagerly in get and passed on in one fixed order.
 * The argument lists of the constructor, create, newInstance and the final constructor call must
 * therefore all line up. The constructor only stores the providers; none is called until get runs.
 */
package com.melrefen.airlines.repo.user;

import android.content.Context;

import com.melrefen.airlines.data.repo.auth.AuthRepo;
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore;
import com.melrefen.airlines.data.repo.preferences.UserPreferencesDataStore;
import com.melrefen.airlines.data.repo.user.UserRepo;
import com.melrefen.airlines.domain.analytics.HnaAnalytics;
import com.melrefen.airlines.domain.auth.LoginResultCase;
import com.melrefen.airlines.domain.auth.LoginResultParser;
import com.melrefen.airlines.domain.auth.LogoutCase;
import com.melrefen.airlines.domain.user.GetUserCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The two qualifiers recorded here apply to the Context and CoroutineScope inputs. This class does
 * not check them, so the providers given for those two must already be the ones bound under those
 * qualifiers.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.melrefen.airlines.api.ApplicationScope"
})
@DaggerGenerated
public final class UserManager_Factory implements Factory<UserManager> {
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider;

  private final Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider;

  private final Provider<LogoutCase> logoutCaseProvider;

  private final Provider<LoginResultCase> loginResultCaseProvider;

  private final Provider<LoginResultParser> loginResultParserProvider;

  private final Provider<GetUserCase> getUserCaseProvider;

  private final Provider<HnaAnalytics> hnaAnalyticsProvider;

  // Supplies the Context that the metadata marks with the ApplicationContext qualifier.
  private final Provider<Context> contextProvider;

  // Supplies the CoroutineScope qualified with ApplicationScope, not an arbitrary scope.
  private final Provider<CoroutineScope> applicationScopeProvider;

  // Stores the providers without calling them, so building the factory creates none of the
  // dependencies.
  public UserManager_Factory(Provider<UserRepo> userRepoProvider,
      Provider<AuthRepo> authRepoProvider,
      Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider,
      Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
      Provider<LogoutCase> logoutCaseProvider, Provider<LoginResultCase> loginResultCaseProvider,
      Provider<LoginResultParser> loginResultParserProvider,
      Provider<GetUserCase> getUserCaseProvider, Provider<HnaAnalytics> hnaAnalyticsProvider,
      Provider<Context> contextProvider, Provider<CoroutineScope> applicationScopeProvider) {
    this.userRepoProvider = userRepoProvider;
    this.authRepoProvider = authRepoProvider;
    this.userPreferencesDataStoreProvider = userPreferencesDataStoreProvider;
    this.appPreferencesDataStoreProvider = appPreferencesDataStoreProvider;
    this.logoutCaseProvider = logoutCaseProvider;
    this.loginResultCaseProvider = loginResultCaseProvider;
    this.loginResultParserProvider = loginResultParserProvider;
    this.getUserCaseProvider = getUserCaseProvider;
    this.hnaAnalyticsProvider = hnaAnalyticsProvider;
    this.contextProvider = contextProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  // Calls each provider's get exactly once, left to right from userRepo to applicationScope,
  // before UserManager is constructed. If any provider throws, no UserManager is built and the
  // later providers are not called. Despite the Singleton metadata, repeated calls build separate
  // managers.
  @Override
  public UserManager get() {
    return newInstance(userRepoProvider.get(), authRepoProvider.get(), userPreferencesDataStoreProvider.get(), appPreferencesDataStoreProvider.get(), logoutCaseProvider.get(), loginResultCaseProvider.get(), loginResultParserProvider.get(), getUserCaseProvider.get(), hnaAnalyticsProvider.get(), contextProvider.get(), applicationScopeProvider.get());
  }

  // Only wraps the eleven providers in a new factory; nothing is resolved here.
  public static UserManager_Factory create(Provider<UserRepo> userRepoProvider,
      Provider<AuthRepo> authRepoProvider,
      Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider,
      Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
      Provider<LogoutCase> logoutCaseProvider, Provider<LoginResultCase> loginResultCaseProvider,
      Provider<LoginResultParser> loginResultParserProvider,
      Provider<GetUserCase> getUserCaseProvider, Provider<HnaAnalytics> hnaAnalyticsProvider,
      Provider<Context> contextProvider, Provider<CoroutineScope> applicationScopeProvider) {
    return new UserManager_Factory(userRepoProvider, authRepoProvider, userPreferencesDataStoreProvider, appPreferencesDataStoreProvider, logoutCaseProvider, loginResultCaseProvider, loginResultParserProvider, getUserCaseProvider, hnaAnalyticsProvider, contextProvider, applicationScopeProvider);
  }

  // Takes already resolved values, so other code can build a UserManager without providers; the
  // argument order must match the UserManager constructor.
  public static UserManager newInstance(UserRepo userRepo, AuthRepo authRepo,
      UserPreferencesDataStore userPreferencesDataStore,
      AppPreferencesDataStore appPreferencesDataStore, LogoutCase logoutCase,
      LoginResultCase loginResultCase, LoginResultParser loginResultParser, GetUserCase getUserCase,
      HnaAnalytics hnaAnalytics, Context context, CoroutineScope applicationScope) {
    return new UserManager(userRepo, authRepo, userPreferencesDataStore, appPreferencesDataStore, logoutCase, loginResultCase, loginResultParser, getUserCase, hnaAnalytics, context, applicationScope);
  }
}
