/*
 * Builds PassengerManager from four use-case providers. get() asks each provider for an instance,
 * in constructor order, and passes them to newInstance, which calls the PassengerManager
 * constructor directly. create() wraps the four providers into a factory. The empty scope metadata
 * marks PassengerManager as unscoped, so this factory returns a new manager on every get().
 */
package com.melrefen.airlines.ui.passenger;

import com.melrefen.airlines.domain.passenger.GetBeneficiaryListCase;
import com.melrefen.airlines.domain.passenger.GetFamilyPassengerCase;
import com.melrefen.airlines.domain.passenger.GetFamilyPassengerListCase;
import com.melrefen.airlines.domain.passenger.GetPassengerListCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PassengerManager_Factory implements Factory<PassengerManager> {
  /**
   * Each provider is stored unresolved, and get() is the only place one is asked for an instance.
   */
  private final Provider<GetPassengerListCase> getPassengerListCaseProvider;

  private final Provider<GetFamilyPassengerListCase> getFamilyPassengerListCaseProvider;

  private final Provider<GetBeneficiaryListCase> getBeneficiaryListCaseProvider;

  private final Provider<GetFamilyPassengerCase> getFamilyPassengerCaseProvider;

  /**
   * The parameter order must match the order in which get() passes values to newInstance.
   */
  public PassengerManager_Factory(Provider<GetPassengerListCase> getPassengerListCaseProvider,
      Provider<GetFamilyPassengerListCase> getFamilyPassengerListCaseProvider,
      Provider<GetBeneficiaryListCase> getBeneficiaryListCaseProvider,
      Provider<GetFamilyPassengerCase> getFamilyPassengerCaseProvider) {
    this.getPassengerListCaseProvider = getPassengerListCaseProvider;
    this.getFamilyPassengerListCaseProvider = getFamilyPassengerListCaseProvider;
    this.getBeneficiaryListCaseProvider = getBeneficiaryListCaseProvider;
    this.getFamilyPassengerCaseProvider = getFamilyPassengerCaseProvider;
  }

  @Override
  public PassengerManager get() {
    // Resolution runs left to right, so a provider that fails stops construction before any later
    // provider is asked.
    return newInstance(getPassengerListCaseProvider.get(), getFamilyPassengerListCaseProvider.get(), getBeneficiaryListCaseProvider.get(), getFamilyPassengerCaseProvider.get());
  }

  /**
   * Same as the constructor; this is the static entry point for building the factory.
   */
  public static PassengerManager_Factory create(
      Provider<GetPassengerListCase> getPassengerListCaseProvider,
      Provider<GetFamilyPassengerListCase> getFamilyPassengerListCaseProvider,
      Provider<GetBeneficiaryListCase> getBeneficiaryListCaseProvider,
      Provider<GetFamilyPassengerCase> getFamilyPassengerCaseProvider) {
    return new PassengerManager_Factory(getPassengerListCaseProvider, getFamilyPassengerListCaseProvider, getBeneficiaryListCaseProvider, getFamilyPassengerCaseProvider);
  }

  /**
   * Builds a manager from instances already in hand, bypassing the providers, for example when the
   * caller resolves the dependencies itself.
   */
  public static PassengerManager newInstance(GetPassengerListCase getPassengerListCase,
      GetFamilyPassengerListCase getFamilyPassengerListCase,
      GetBeneficiaryListCase getBeneficiaryListCase,
      GetFamilyPassengerCase getFamilyPassengerCase) {
    return new PassengerManager(getPassengerListCase, getFamilyPassengerListCase, getBeneficiaryListCase, getFamilyPassengerCase);
  }
}
