/*
 * Builds CheckPasswordCase for Dagger from a CheckPasswordRepo, the user preferences data store
 * and a LogoutCase. get() pulls one value from each provider on every call and hands them to
 * newInstance, which invokes the CheckPasswordCase constructor. create only wraps the providers in
 * a new factory. No scope is recorded and nothing here caches, so each get() yields a new
 * CheckPasswordCase.
 */
package com.melrefen.airlines.domain.auth;

import com.melrefen.airlines.data.repo.preferences.UserPreferencesDataStore;
import com.melrefen.airlines.repo.login.CheckPasswordRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckPasswordCase_Factory implements Factory<CheckPasswordCase> {
  private final Provider<CheckPasswordRepo> checkPasswordRepoProvider;

  private final Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider;

  /**
   * LogoutCase is also supplied through a provider, so its construction waits until get() runs.
   */
  private final Provider<LogoutCase> logoutCaseProvider;

  public CheckPasswordCase_Factory(Provider<CheckPasswordRepo> checkPasswordRepoProvider,
      Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider,
      Provider<LogoutCase> logoutCaseProvider) {
    this.checkPasswordRepoProvider = checkPasswordRepoProvider;
    this.userPreferencesDataStoreProvider = userPreferencesDataStoreProvider;
    this.logoutCaseProvider = logoutCaseProvider;
  }

  @Override
  public CheckPasswordCase get() {
    return newInstance(checkPasswordRepoProvider.get(), userPreferencesDataStoreProvider.get(), logoutCaseProvider.get());
  }

  public static CheckPasswordCase_Factory create(
      Provider<CheckPasswordRepo> checkPasswordRepoProvider,
      Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider,
      Provider<LogoutCase> logoutCaseProvider) {
    return new CheckPasswordCase_Factory(checkPasswordRepoProvider, userPreferencesDataStoreProvider, logoutCaseProvider);
  }

  public static CheckPasswordCase newInstance(CheckPasswordRepo checkPasswordRepo,
      UserPreferencesDataStore userPreferencesDataStore, LogoutCase logoutCase) {
    // The arguments keep the same order as the providers above. Code outside the container can
    // call this directly.
    return new CheckPasswordCase(checkPasswordRepo, userPreferencesDataStore, logoutCase);
  }
}
