/*
 * Builds GetLoginType for Dagger from local user data, a LoginSyncH5Case and a dispatcher
 * provider. The constructor only keeps the three providers. get() resolves them in order on each
 * call and forwards the values to newInstance, which calls the constructor directly. create builds
 * the factory from the same providers. No scope or caching applies, so each get() produces a new
 * GetLoginType.
 */
package com.melrefen.airlines.domain.auth;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.user.UserLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetLoginType_Factory implements Factory<GetLoginType> {
  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  /**
   * Depending on a provider of another case lets that case be built lazily, only when get() runs.
   */
  private final Provider<LoginSyncH5Case> loginSyncH5CaseProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public GetLoginType_Factory(Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<LoginSyncH5Case> loginSyncH5CaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
    this.loginSyncH5CaseProvider = loginSyncH5CaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetLoginType get() {
    return newInstance(userLocalDataSourceProvider.get(), loginSyncH5CaseProvider.get(), dispatcherProvider.get());
  }

  public static GetLoginType_Factory create(
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<LoginSyncH5Case> loginSyncH5CaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new GetLoginType_Factory(userLocalDataSourceProvider, loginSyncH5CaseProvider, dispatcherProvider);
  }

  public static GetLoginType newInstance(UserLocalDataSource userLocalDataSource,
      LoginSyncH5Case loginSyncH5Case, CoroutinesDispatcherProvider dispatcher) {
    // The parameters follow the provider order used in get().
    return new GetLoginType(userLocalDataSource, loginSyncH5Case, dispatcher);
  }
}
