/*
 * Creates PassengerSelfCase objects from a GetUserCase dependency. The Provider passed to create()
 * or to the constructor is kept and only asked for a value in get(), whose result goes to
 * newInstance(). Each get() therefore yields a separate case.
 */
package com.melrefen.airlines.domain.passenger;

import com.melrefen.airlines.domain.user.GetUserCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PassengerSelfCase_Factory implements Factory<PassengerSelfCase> {
  private final Provider<GetUserCase> getUserCaseProvider;

  public PassengerSelfCase_Factory(Provider<GetUserCase> getUserCaseProvider) {
    this.getUserCaseProvider = getUserCaseProvider;
  }

  @Override
  public PassengerSelfCase get() {
    return newInstance(getUserCaseProvider.get());
  }

  public static PassengerSelfCase_Factory create(Provider<GetUserCase> getUserCaseProvider) {
    return new PassengerSelfCase_Factory(getUserCaseProvider);
  }

  /**
   * Direct construction path that skips providers entirely.
   */
  public static PassengerSelfCase newInstance(GetUserCase getUserCase) {
    return new PassengerSelfCase(getUserCase);
  }
}
