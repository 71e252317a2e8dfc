/*
 * Hands out PassengerDeemBeneficiaryCase objects, which need no dependencies. Every create() call
 * returns the single factory held in InstanceHolder, and each get() constructs a new case through
 * newInstance().
 */
package com.melrefen.airlines.domain.passenger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PassengerDeemBeneficiaryCase_Factory implements Factory<PassengerDeemBeneficiaryCase> {
  @Override
  public PassengerDeemBeneficiaryCase get() {
    return newInstance();
  }

  public static PassengerDeemBeneficiaryCase_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static PassengerDeemBeneficiaryCase newInstance() {
    return new PassengerDeemBeneficiaryCase();
  }

  public static final class InstanceHolder {
    /**
     * Created once, on first use of InstanceHolder, and then shared by every create() call.
     */
    @SuppressWarnings("ReferenceEquality")
    public static final PassengerDeemBeneficiaryCase_Factory INSTANCE = new PassengerDeemBeneficiaryCase_Factory();

    public static PassengerDeemBeneficiaryCase_Factory getInstance() {
      return INSTANCE;
    }
  }
}
