/*
 * Provides OJInsuranceResponseMapper objects to Dagger. create() returns the one factory stored in
 * InstanceHolder, and each get() call constructs another mapper, since nothing here caches a
 * mapper.
 */
package com.melrefen.airlines.data.mappers.insurance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OJInsuranceResponseMapper_Factory implements Factory<OJInsuranceResponseMapper> {
  @Override
  public OJInsuranceResponseMapper get() {
    return newInstance();
  }

  public static OJInsuranceResponseMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static OJInsuranceResponseMapper newInstance() {
    return new OJInsuranceResponseMapper();
  }

  public static final class InstanceHolder {
    /**
     * Initialized once, on the first access to InstanceHolder.
     */
    public static final OJInsuranceResponseMapper_Factory INSTANCE = new OJInsuranceResponseMapper_Factory();

    public static OJInsuranceResponseMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
