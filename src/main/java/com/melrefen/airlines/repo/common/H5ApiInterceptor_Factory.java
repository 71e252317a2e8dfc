/*
 * Supplies H5ApiInterceptor objects for Dagger, using the same eleven dependencies, qualifiers and
 * order as the ApiInterceptor factory. Each get() fetches the Context, agreement manager, Gson and
 * four qualified strings right away. It wraps the auth repo, H5 manager, risk-token manager and
 * suggest repo in separate DoubleCheck.lazy instances, so those four are created only on first use
 * inside the interceptor and are reused after that. create turns providers into a factory, and
 * newInstance builds the interceptor directly from resolved values.
 */
package com.melrefen.airlines.repo.common;

import android.content.Context;

import com.google.gson.Gson;
import com.melrefen.airlines.common.risk.RiskTokenManager;
import com.melrefen.airlines.data.repo.agreement.AgreementManager;
import com.melrefen.airlines.data.repo.auth.AuthRepo;
import com.melrefen.airlines.h5.H5Manager;
import com.melrefen.airlines.repo.suggest.SuggestRepo;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.melrefen.airlines.api.SALT",
    "com.melrefen.airlines.api.AppKey",
    "com.melrefen.airlines.api.MarketChannel",
    "com.melrefen.airlines.api.VersionName"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class H5ApiInterceptor_Factory implements Factory<H5ApiInterceptor> {
  // Bound with the ApplicationContext qualifier, so the interceptor holds the application Context.
  private final Provider<Context> contextProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<H5Manager> h5ManagerProvider;

  private final Provider<RiskTokenManager> riskTokenManagerProvider;

  private final Provider<SuggestRepo> suggestRepoProvider;

  private final Provider<AgreementManager> agreementManagerProvider;

  private final Provider<Gson> gsonProvider;

  // saltProvider, appKeyProvider, marketChannelProvider and versionNameProvider all have the type
  // Provider<String>, and only their qualifiers tell them apart. Keep their order the same in the
  // constructor, create, get and newInstance.
  private final Provider<String> saltProvider;

  private final Provider<String> appKeyProvider;

  private final Provider<String> marketChannelProvider;

  private final Provider<String> versionNameProvider;

  public H5ApiInterceptor_Factory(Provider<Context> contextProvider,
      Provider<AuthRepo> authRepoProvider,
      Provider<H5Manager> h5ManagerProvider,
      Provider<RiskTokenManager> riskTokenManagerProvider,
      Provider<SuggestRepo> suggestRepoProvider,
      Provider<AgreementManager> agreementManagerProvider, Provider<Gson> gsonProvider,
      Provider<String> saltProvider, Provider<String> appKeyProvider,
      Provider<String> marketChannelProvider, Provider<String> versionNameProvider) {
    this.contextProvider = contextProvider;
    this.authRepoProvider = authRepoProvider;
    this.h5ManagerProvider = h5ManagerProvider;
    this.riskTokenManagerProvider = riskTokenManagerProvider;
    this.suggestRepoProvider = suggestRepoProvider;
    this.agreementManagerProvider = agreementManagerProvider;
    this.gsonProvider = gsonProvider;
    this.saltProvider = saltProvider;
    this.appKeyProvider = appKeyProvider;
    this.marketChannelProvider = marketChannelProvider;
    this.versionNameProvider = versionNameProvider;
  }

  @Override
  public H5ApiInterceptor get() {
    // The eager providers are called once per get(), so each interceptor receives whatever they
    // return at that moment. The four Lazy wrappers put off calling their providers until the
    // interceptor calls Lazy.get().
    return newInstance(contextProvider.get(), DoubleCheck.lazy(authRepoProvider), DoubleCheck.lazy(h5ManagerProvider), DoubleCheck.lazy(riskTokenManagerProvider), DoubleCheck.lazy(suggestRepoProvider), agreementManagerProvider.get(), gsonProvider.get(), saltProvider.get(), appKeyProvider.get(), marketChannelProvider.get(), versionNameProvider.get());
  }

  public static H5ApiInterceptor_Factory create(Provider<Context> contextProvider,
      Provider<AuthRepo> authRepoProvider,
      Provider<H5Manager> h5ManagerProvider,
      Provider<RiskTokenManager> riskTokenManagerProvider,
      Provider<SuggestRepo> suggestRepoProvider,
      Provider<AgreementManager> agreementManagerProvider, Provider<Gson> gsonProvider,
      Provider<String> saltProvider, Provider<String> appKeyProvider,
      Provider<String> marketChannelProvider, Provider<String> versionNameProvider) {
    return new H5ApiInterceptor_Factory(contextProvider, authRepoProvider, h5ManagerProvider, riskTokenManagerProvider, suggestRepoProvider, agreementManagerProvider, gsonProvider, saltProvider, appKeyProvider, marketChannelProvider, versionNameProvider);
  }

  // Performs no checks of its own. With four String parameters side by side, a call in the wrong
  // order still compiles but mixes up salt, key, channel and version.
  public static H5ApiInterceptor newInstance(Context context, Lazy<AuthRepo> authRepoLazy,
      Lazy<H5Manager> h5ManagerLazy, Lazy<RiskTokenManager> riskTokenManagerLazy,
      Lazy<SuggestRepo> suggestRepoLazy, AgreementManager agreementManager, Gson gson, String salt,
      String appKey, String marketChannel, String versionName) {
    return new H5ApiInterceptor(context, authRepoLazy, h5ManagerLazy, riskTokenManagerLazy, suggestRepoLazy, agreementManager, gson, salt, appKey, marketChannel, versionName);
  }
}
