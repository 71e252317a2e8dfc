/*
 * Supplies EyeBookReceiptAddressMapper objects to Dagger; get calls newInstance for a fresh
 * mapper, and create returns one factory shared through InstanceHolder.
 * EyeBookFlightRequestMapper_Factory takes this mapper as one of its three inputs.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EyeBookReceiptAddressMapper_Factory implements Factory<EyeBookReceiptAddressMapper> {
  @Override
  public EyeBookReceiptAddressMapper get() {
    return newInstance();
  }

  public static EyeBookReceiptAddressMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EyeBookReceiptAddressMapper newInstance() {
    return new EyeBookReceiptAddressMapper();
  }

  public static final class InstanceHolder {
    /**
     * Created once, on the first use of InstanceHolder.
     */
    public static final EyeBookReceiptAddressMapper_Factory INSTANCE = new EyeBookReceiptAddressMapper_Factory();

    public static EyeBookReceiptAddressMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
