/*
 * Dagger factory for PassengerInviteCase, whose one dependency is an InvitePassengerDataSource.
 * The field and parameter names say passengerInvite while the type says InvitePassenger, but the
 * binding is keyed by type.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.repo.book.InvitePassengerDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PassengerInviteCase_Factory implements Factory<PassengerInviteCase> {
  /**
   * Resolved once per get call, so each case receives whatever the data-source binding yields at
   * that moment.
   */
  private final Provider<InvitePassengerDataSource> passengerInviteDataSourceProvider;

  public PassengerInviteCase_Factory(
      Provider<InvitePassengerDataSource> passengerInviteDataSourceProvider) {
    this.passengerInviteDataSourceProvider = passengerInviteDataSourceProvider;
  }

  @Override
  public PassengerInviteCase get() {
    return newInstance(passengerInviteDataSourceProvider.get());
  }

  public static PassengerInviteCase_Factory create(
      Provider<InvitePassengerDataSource> passengerInviteDataSourceProvider) {
    return new PassengerInviteCase_Factory(passengerInviteDataSourceProvider);
  }

  /**
   * Constructs the case directly from a data source already in hand.
   */
  public static PassengerInviteCase newInstance(
      InvitePassengerDataSource passengerInviteDataSource) {
    return new PassengerInviteCase(passengerInviteDataSource);
  }
}
