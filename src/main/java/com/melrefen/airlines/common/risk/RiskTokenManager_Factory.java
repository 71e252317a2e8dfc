/*
 * Dagger factory for RiskTokenManager that hands it the DX and TD risk implementations as Lazy
 * values rather than ready objects. Wrapping each provider in DoubleCheck.lazy defers building an
 * implementation until the manager first asks for it. After that, the same Lazy returns that value
 * for later requests.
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
public final class RiskTokenManager_Factory implements Factory<RiskTokenManager> {
  private final Provider<DXRiskImpl> dxRiskCheckerProvider;

  private final Provider<TDRiskImpl> tdRiskCheckerProvider;

  public RiskTokenManager_Factory(Provider<DXRiskImpl> dxRiskCheckerProvider,
      Provider<TDRiskImpl> tdRiskCheckerProvider) {
    this.dxRiskCheckerProvider = dxRiskCheckerProvider;
    this.tdRiskCheckerProvider = tdRiskCheckerProvider;
  }

  // Each get creates two new Lazy wrappers, so separate managers do not share cached
  // implementations through them.
  @Override
  public RiskTokenManager get() {
    return newInstance(DoubleCheck.lazy(dxRiskCheckerProvider), DoubleCheck.lazy(tdRiskCheckerProvider));
  }

  public static RiskTokenManager_Factory create(Provider<DXRiskImpl> dxRiskCheckerProvider,
      Provider<TDRiskImpl> tdRiskCheckerProvider) {
    return new RiskTokenManager_Factory(dxRiskCheckerProvider, tdRiskCheckerProvider);
  }

  public static RiskTokenManager newInstance(Lazy<DXRiskImpl> dxRiskChecker,
      Lazy<TDRiskImpl> tdRiskChecker) {
    return new RiskTokenManager(dxRiskChecker, tdRiskChecker);
  }
}
