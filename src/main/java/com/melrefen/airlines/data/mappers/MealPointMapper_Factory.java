/*
 * Hands out MealPointMapper objects through Dagger's Factory. The mapper takes no constructor
 * arguments, so the factory holds no state.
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
public final class MealPointMapper_Factory implements Factory<MealPointMapper> {
  @Override
  public MealPointMapper get() {
    // A new mapper per call, built by newInstance().
    return newInstance();
  }

  public static MealPointMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static MealPointMapper newInstance() {
    return new MealPointMapper();
  }

  public static final class InstanceHolder {
    /**
     * Single factory object shared by all create() callers, built when this holder class is first
     * used.
     */
    public static final MealPointMapper_Factory INSTANCE = new MealPointMapper_Factory();

    public static MealPointMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
