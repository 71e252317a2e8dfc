/*
 * Builds an InspectorNetworkReplayer for Dagger from four OkHttpClient instances that share one
 * type. The qualifier metadata lists NativeOkHttpClient, H5OkHttpClient, CmsOkHttpClient and
 * RiskOkHttpClient, which is how the four same-typed bindings are told apart. get reads each
 * provider once and passes the clients in a fixed order, and create and newInstance use that same
 * order. The scope is recorded as Singleton, but get itself constructs a new replayer on every
 * call.
 */
package com.melrefen.airlines.inspector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.melrefen.airlines.api.NativeOkHttpClient",
    "com.melrefen.airlines.api.H5OkHttpClient",
    "com.melrefen.airlines.api.CmsOkHttpClient",
    "com.melrefen.airlines.api.RiskOkHttpClient"
})
@DaggerGenerated
public final class InspectorNetworkReplayer_Factory implements Factory<InspectorNetworkReplayer> {
  // All four fields have the same type, so only their position keeps each client in its place.
  // Reordering any parameter list here would swap clients without any compile error.
  private final Provider<OkHttpClient> nativeClientProvider;

  private final Provider<OkHttpClient> h5ClientProvider;

  private final Provider<OkHttpClient> cmsClientProvider;

  private final Provider<OkHttpClient> riskClientProvider;

  public InspectorNetworkReplayer_Factory(Provider<OkHttpClient> nativeClientProvider,
      Provider<OkHttpClient> h5ClientProvider, Provider<OkHttpClient> cmsClientProvider,
      Provider<OkHttpClient> riskClientProvider) {
    this.nativeClientProvider = nativeClientProvider;
    this.h5ClientProvider = h5ClientProvider;
    this.cmsClientProvider = cmsClientProvider;
    this.riskClientProvider = riskClientProvider;
  }

  @Override
  public InspectorNetworkReplayer get() {
    // The order must match the constructor: native, h5, cms, risk. For example, swapping the h5
    // and cms arguments would still compile but hand each role the wrong client.
    return newInstance(nativeClientProvider.get(), h5ClientProvider.get(), cmsClientProvider.get(), riskClientProvider.get());
  }

  public static InspectorNetworkReplayer_Factory create(
      Provider<OkHttpClient> nativeClientProvider, Provider<OkHttpClient> h5ClientProvider,
      Provider<OkHttpClient> cmsClientProvider, Provider<OkHttpClient> riskClientProvider) {
    return new InspectorNetworkReplayer_Factory(nativeClientProvider, h5ClientProvider, cmsClientProvider, riskClientProvider);
  }

  public static InspectorNetworkReplayer newInstance(OkHttpClient nativeClient,
      OkHttpClient h5Client, OkHttpClient cmsClient, OkHttpClient riskClient) {
    return new InspectorNetworkReplayer(nativeClient, h5Client, cmsClient, riskClient);
  }
}
