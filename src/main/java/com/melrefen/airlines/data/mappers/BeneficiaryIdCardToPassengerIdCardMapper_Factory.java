/*
 * Produces BeneficiaryIdCardToPassengerIdCardMapper objects for Dagger; this mapper needs no
 * dependencies, so get simply calls newInstance and create reuses one factory held in
 * InstanceHolder.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BeneficiaryIdCardToPassengerIdCardMapper_Factory implements Factory<BeneficiaryIdCardToPassengerIdCardMapper> {
  @Override
  public BeneficiaryIdCardToPassengerIdCardMapper get() {
    // This factory keeps no mapper, so each call yields a new one.
    return newInstance();
  }

  public static BeneficiaryIdCardToPassengerIdCardMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BeneficiaryIdCardToPassengerIdCardMapper newInstance() {
    return new BeneficiaryIdCardToPassengerIdCardMapper();
  }

  public static final class InstanceHolder {
    /**
     * Created once on first use of InstanceHolder and never replaced, being final.
     */
    public static final BeneficiaryIdCardToPassengerIdCardMapper_Factory INSTANCE = new BeneficiaryIdCardToPassengerIdCardMapper_Factory();

    public static BeneficiaryIdCardToPassengerIdCardMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
