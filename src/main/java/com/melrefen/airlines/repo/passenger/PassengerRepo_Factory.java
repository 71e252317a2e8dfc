/*
 * Assembles a PassengerRepo for Dagger from three data sources: the passenger remote source, the
 * beneficiary remote source and the local passenger source. A provider for each is held and
 * resolved only inside get. get passes the three results to newInstance and so on to the
 * PassengerRepo constructor. Resolution happens on every get, so each call builds a new repo
 * around whatever the providers return at that moment.
 */
package com.melrefen.airlines.repo.passenger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PassengerRepo_Factory implements Factory<PassengerRepo> {
  private final Provider<PassengerRemoteDataSource> passengerRemoteDataSourceProvider;

  private final Provider<BeneficiaryRemoteDataSource> beneficiaryRemoteDataSourceProvider;

  private final Provider<PassengerLocalDataSource> passengerLocalDataSourceProvider;

  public PassengerRepo_Factory(Provider<PassengerRemoteDataSource> passengerRemoteDataSourceProvider,
      Provider<BeneficiaryRemoteDataSource> beneficiaryRemoteDataSourceProvider,
      Provider<PassengerLocalDataSource> passengerLocalDataSourceProvider) {
    this.passengerRemoteDataSourceProvider = passengerRemoteDataSourceProvider;
    this.beneficiaryRemoteDataSourceProvider = beneficiaryRemoteDataSourceProvider;
    this.passengerLocalDataSourceProvider = passengerLocalDataSourceProvider;
  }

  public static PassengerRepo_Factory create(
      Provider<PassengerRemoteDataSource> passengerRemoteDataSourceProvider,
      Provider<BeneficiaryRemoteDataSource> beneficiaryRemoteDataSourceProvider,
      Provider<PassengerLocalDataSource> passengerLocalDataSourceProvider) {
    return new PassengerRepo_Factory(passengerRemoteDataSourceProvider, beneficiaryRemoteDataSourceProvider, passengerLocalDataSourceProvider);
  }

  /**
   * Static entry that skips the providers. The three parameters have distinct types, so a mix-up
   * in their order fails to compile rather than routing data to the wrong source.
   */
  public static PassengerRepo newInstance(PassengerRemoteDataSource passengerRemoteDataSource,
      BeneficiaryRemoteDataSource beneficiaryRemoteDataSource,
      PassengerLocalDataSource passengerLocalDataSource) {
    return new PassengerRepo(passengerRemoteDataSource, beneficiaryRemoteDataSource, passengerLocalDataSource);
  }

  @Override
  public PassengerRepo get() {
    return newInstance(passengerRemoteDataSourceProvider.get(), beneficiaryRemoteDataSourceProvider.get(), passengerLocalDataSourceProvider.get());
  }
}
