/*
 * Builds OJAddressMapper objects for injection, with a lazily initialized shared factory and a new
 * mapper for every request.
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
public final class OJAddressMapper_Factory implements Factory<OJAddressMapper> {
  @Override
  public OJAddressMapper get() {
    // get() and newInstance() share construction, so a change to the mapper's constructor needs
    // updating only in newInstance().
    return newInstance();
  }

  public static OJAddressMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static OJAddressMapper newInstance() {
    return new OJAddressMapper();
  }

  public static final class InstanceHolder {
    public static final OJAddressMapper_Factory INSTANCE = new OJAddressMapper_Factory();

    public static OJAddressMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
