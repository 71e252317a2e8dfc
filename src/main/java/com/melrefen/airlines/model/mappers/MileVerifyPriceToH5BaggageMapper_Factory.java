/*
 * Supplies MileVerifyPriceToH5BaggageMapper objects to Dagger. Nothing is cached: each get() or
 * newInstance() call constructs a new mapper. create() always yields the same factory, held in
 * InstanceHolder.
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
public final class MileVerifyPriceToH5BaggageMapper_Factory implements Factory<MileVerifyPriceToH5BaggageMapper> {
  @Override
  public MileVerifyPriceToH5BaggageMapper get() {
    return newInstance();
  }

  public static MileVerifyPriceToH5BaggageMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static MileVerifyPriceToH5BaggageMapper newInstance() {
    return new MileVerifyPriceToH5BaggageMapper();
  }

  public static final class InstanceHolder {
    private static final MileVerifyPriceToH5BaggageMapper_Factory INSTANCE = new MileVerifyPriceToH5BaggageMapper_Factory();

    private InstanceHolder() {
    }

    /**
     * Returns the holder's single factory; InstanceHolder itself cannot be instantiated, because
     * its only constructor is private.
     */
    public static MileVerifyPriceToH5BaggageMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
