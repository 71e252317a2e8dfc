/*
 * Builds ApiCommonInterceptor objects for Dagger from a qualified version-name string and a
 * risk-control repo. The string is resolved eagerly on each get(), while the repo is wrapped in a
 * Lazy so it is fetched only when the interceptor first needs it.
 */
package com.melrefen.airlines.repo.common;

import com.melrefen.airlines.data.repo.risk.RiskControlRepo;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("com.melrefen.airlines.api.VersionName")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiCommonInterceptor_Factory implements Factory<ApiCommonInterceptor> {
  // This is a plain String provider bound under the VersionName qualifier listed on the class, so
  // it must not be mixed up with other String bindings.
  private final Provider<String> versionNameProvider;

  private final Provider<RiskControlRepo> riskControlRepoProvider;

  public ApiCommonInterceptor_Factory(Provider<String> versionNameProvider,
      Provider<RiskControlRepo> riskControlRepoProvider) {
    this.versionNameProvider = versionNameProvider;
    this.riskControlRepoProvider = riskControlRepoProvider;
  }

  @Override
  public ApiCommonInterceptor get() {
    // A fresh DoubleCheck wrapper on each call means each interceptor resolves and caches the repo
    // on its own.
    return newInstance(versionNameProvider.get(), DoubleCheck.lazy(riskControlRepoProvider));
  }

  public static ApiCommonInterceptor_Factory create(Provider<String> versionNameProvider,
      Provider<RiskControlRepo> riskControlRepoProvider) {
    return new ApiCommonInterceptor_Factory(versionNameProvider, riskControlRepoProvider);
  }

  public static ApiCommonInterceptor newInstance(String versionName,
      Lazy<RiskControlRepo> riskControlRepoLazy) {
    return new ApiCommonInterceptor(versionName, riskControlRepoLazy);
  }
}
