/*
 * Hands out PlusCardToShunxinCardMapper objects through Dagger's Factory. No dependencies are
 * needed, so the factory is a lazily created singleton.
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
public final class PlusCardToShunxinCardMapper_Factory implements Factory<PlusCardToShunxinCardMapper> {
  @Override
  public PlusCardToShunxinCardMapper get() {
    return newInstance();
  }

  public static PlusCardToShunxinCardMapper_Factory create() {
    // Shares the holder's instance instead of allocating a new factory each time.
    return InstanceHolder.getInstance();
  }

  public static PlusCardToShunxinCardMapper newInstance() {
    // Static entry point that constructs a new mapper per call and is used by get().
    return new PlusCardToShunxinCardMapper();
  }

  public static final class InstanceHolder {
    public static final PlusCardToShunxinCardMapper_Factory INSTANCE = new PlusCardToShunxinCardMapper_Factory();

    public static PlusCardToShunxinCardMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
