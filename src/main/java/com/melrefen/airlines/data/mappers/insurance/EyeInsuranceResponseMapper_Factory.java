/*
 * Hands Dagger new EyeInsuranceResponseMapper instances on demand. The mapper has no constructor
 * dependencies, so the factory is a stateless singleton reached through create(), and get() simply
 * forwards to newInstance().
 */
package com.melrefen.airlines.data.mappers.insurance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EyeInsuranceResponseMapper_Factory implements Factory<EyeInsuranceResponseMapper> {
  @Override
  public EyeInsuranceResponseMapper get() {
    return newInstance();
  }

  public static EyeInsuranceResponseMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static EyeInsuranceResponseMapper newInstance() {
    // A direct constructor call, also usable from code that does not go through the factory
    // object.
    return new EyeInsuranceResponseMapper();
  }

  public static final class InstanceHolder {
    public static final EyeInsuranceResponseMapper_Factory INSTANCE = new EyeInsuranceResponseMapper_Factory();

    public static EyeInsuranceResponseMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
