/*
 * Supplies AdListMapper objects to Dagger through the Factory interface. get() delegates to
 * newInstance(), so every call builds a fresh mapper that needs no dependencies. create() instead
 * returns one shared factory kept in the nested InstanceHolder.
 */
package com.melrefen.airlines.model.mappers;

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
public final class AdListMapper_Factory implements Factory<AdListMapper> {
  @Override
  public AdListMapper get() {
    return newInstance();
  }

  public static AdListMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static AdListMapper newInstance() {
    return new AdListMapper();
  }

  public static final class InstanceHolder {
    private static final AdListMapper_Factory INSTANCE = new AdListMapper_Factory();

    private InstanceHolder() {
    }

    public static AdListMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
