/*
 * Creates GateUpgradeCabinMapper objects for Dagger through the stateless Factory interface, with
 * no dependencies to resolve.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GateUpgradeCabinMapper_Factory implements Factory<GateUpgradeCabinMapper> {
  @Override
  public GateUpgradeCabinMapper get() {
    // Delegates to newInstance(), so injected and direct construction share one code path and each
    // call yields a new mapper.
    return newInstance();
  }

  public static GateUpgradeCabinMapper_Factory create() {
    // Always returns the same holder-held factory, since a stateless factory need not be
    // duplicated.
    return InstanceHolder.getInstance();
  }

  public static GateUpgradeCabinMapper newInstance() {
    return new GateUpgradeCabinMapper();
  }

  public static final class InstanceHolder {
    public static final GateUpgradeCabinMapper_Factory INSTANCE = new GateUpgradeCabinMapper_Factory();

    public static GateUpgradeCabinMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
