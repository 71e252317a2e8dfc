/*
 * A Dagger Factory for CouponHelpCase with a single ConfigManager provider. Each get call resolves
 * that provider and passes the value to newInstance, which returns a new CouponHelpCase, so
 * nothing is cached here. The static create builds the factory from a provider, and the static
 * newInstance builds the case from a ConfigManager.
 */
package com.melrefen.airlines.domain.coupon;

import com.melrefen.airlines.config.ConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CouponHelpCase_Factory implements Factory<CouponHelpCase> {
  private final Provider<ConfigManager> configManagerProvider;

  public CouponHelpCase_Factory(Provider<ConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public CouponHelpCase get() {
    return newInstance(configManagerProvider.get());
  }

  public static CouponHelpCase_Factory create(Provider<ConfigManager> configManagerProvider) {
    return new CouponHelpCase_Factory(configManagerProvider);
  }

  public static CouponHelpCase newInstance(ConfigManager configManager) {
    return new CouponHelpCase(configManager);
  }
}
