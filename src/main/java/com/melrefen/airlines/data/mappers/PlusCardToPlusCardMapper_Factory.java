/*
 * Supplies PlusCardToPlusCardMapper objects to Dagger, using a no-argument constructor and one
 * shared, stateless factory.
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
public final class PlusCardToPlusCardMapper_Factory implements Factory<PlusCardToPlusCardMapper> {
  @Override
  public PlusCardToPlusCardMapper get() {
    // Routes through newInstance(), so each injection gets a distinct mapper.
    return newInstance();
  }

  public static PlusCardToPlusCardMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static PlusCardToPlusCardMapper newInstance() {
    return new PlusCardToPlusCardMapper();
  }

  public static final class InstanceHolder {
    /**
     * Initialized on first use of InstanceHolder. Every create() call returns this same object.
     */
    public static final PlusCardToPlusCardMapper_Factory INSTANCE = new PlusCardToPlusCardMapper_Factory();

    public static PlusCardToPlusCardMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
