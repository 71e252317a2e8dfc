/*
 * Produces ApiAuthInterceptor objects for Dagger and passes the auth repo as a Lazy rather than an
 * instance, so the AuthRepo is not created when the interceptor is.
 */
package com.melrefen.airlines.repo.common;

import com.melrefen.airlines.data.repo.auth.AuthRepo;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiAuthInterceptor_Factory implements Factory<ApiAuthInterceptor> {
  private final Provider<AuthRepo> authRepoProvider;

  public ApiAuthInterceptor_Factory(Provider<AuthRepo> authRepoProvider) {
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public ApiAuthInterceptor get() {
    // DoubleCheck.lazy defers authRepoProvider.get() until the interceptor first calls Lazy.get(),
    // then reuses that value. Each interceptor built here gets its own Lazy wrapper.
    return newInstance(DoubleCheck.lazy(authRepoProvider));
  }

  public static ApiAuthInterceptor_Factory create(Provider<AuthRepo> authRepoProvider) {
    return new ApiAuthInterceptor_Factory(authRepoProvider);
  }

  public static ApiAuthInterceptor newInstance(Lazy<AuthRepo> authRepoLazy) {
    return new ApiAuthInterceptor(authRepoLazy);
  }
}
