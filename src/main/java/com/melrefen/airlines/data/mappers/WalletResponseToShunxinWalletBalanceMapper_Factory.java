/*
 * Supplies WalletResponseToShunxinWalletBalanceMapper objects to Dagger. The mapper takes no
 * constructor arguments, so create() returns a single shared factory from InstanceHolder, and
 * get() simply forwards to newInstance.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WalletResponseToShunxinWalletBalanceMapper_Factory implements Factory<WalletResponseToShunxinWalletBalanceMapper> {
  @Override
  public WalletResponseToShunxinWalletBalanceMapper get() {
    // No scope is recorded, so every call returns a distinct mapper and nothing is cached between
    // calls.
    return newInstance();
  }

  public static WalletResponseToShunxinWalletBalanceMapper_Factory create() {
    return InstanceHolder.instance();
  }

  public static WalletResponseToShunxinWalletBalanceMapper newInstance() {
    return new WalletResponseToShunxinWalletBalanceMapper();
  }

  public static final class InstanceHolder {
    /**
     * Initialized once, when InstanceHolder is first loaded by a create() or instance() call.
     */
    public static final WalletResponseToShunxinWalletBalanceMapper_Factory INSTANCE = new WalletResponseToShunxinWalletBalanceMapper_Factory();

    public static WalletResponseToShunxinWalletBalanceMapper_Factory instance() {
      return INSTANCE;
    }
  }
}
