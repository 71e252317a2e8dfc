/*
 * Dagger factory for RiskWrapper that wires in DXRiskImpl and TDRiskImpl through DoubleCheck.lazy.
 * Neither is constructed unless the wrapper calls get on its Lazy, after which that Lazy keeps
 * returning the same object.
 */
package com.melrefen.airlines.common.risk;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RiskWrapper_Factory implements Factory<RiskWrapper> {
  private final Provider<DXRiskImpl> dxRiskCheckerProvider;

  private final Provider<TDRiskImpl> tdRiskCheckerProvider;

  public RiskWrapper_Factory(Provider<DXRiskImpl> dxRiskCheckerProvider,
      Provider<TDRiskImpl> tdRiskCheckerProvider) {
    this.dxRiskCheckerProvider = dxRiskCheckerProvider;
    this.tdRiskCheckerProvider = tdRiskCheckerProvider;
  }

  @Override
  public RiskWrapper get() {
    // Fresh Lazy wrappers are made per call; caching lives inside each wrapper, not in this
    // factory.
    return newInstance(DoubleCheck.lazy(dxRiskCheckerProvider), DoubleCheck.lazy(tdRiskCheckerProvider));
  }

  public static RiskWrapper_Factory create(Provider<DXRiskImpl> dxRiskCheckerProvider,
      Provider<TDRiskImpl> tdRiskCheckerProvider) {
    return new RiskWrapper_Factory(dxRiskCheckerProvider, tdRiskCheckerProvider);
  }

  // Accepts Lazy values directly, for callers that construct the wrapper without providers.
  public static RiskWrapper newInstance(Lazy<DXRiskImpl> dxRiskChecker,
      Lazy<TDRiskImpl> tdRiskChecker) {
    return new RiskWrapper(dxRiskChecker, tdRiskChecker);
  }
}
