/*
 * Builds PassengerDeemSelfCase objects whose one dependency is a GetUserCase. The factory stores a
 * Provider for it and resolves it inside get(), passing the result to newInstance(). Unlike the
 * no-dependency factories, create() builds a new factory on each call rather than sharing one.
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
public final class PassengerDeemSelfCase_Factory implements Factory<PassengerDeemSelfCase> {
  private final Provider<GetUserCase> getUserCaseProvider;

  public PassengerDeemSelfCase_Factory(Provider<GetUserCase> getUserCaseProvider) {
    this.getUserCaseProvider = getUserCaseProvider;
  }

  @Override
  public PassengerDeemSelfCase get() {
    // One provider lookup for each case built.
    return newInstance(getUserCaseProvider.get());
  }

  public static PassengerDeemSelfCase_Factory create(Provider<GetUserCase> getUserCaseProvider) {
    return new PassengerDeemSelfCase_Factory(getUserCaseProvider);
  }

  public static PassengerDeemSelfCase newInstance(GetUserCase getUserCase) {
    return new PassengerDeemSelfCase(getUserCase);
  }
}
