/*
 * Dagger factory for MajorClientPassengerViewModel. It holds a provider for the passenger-list
 * case; get resolves that provider and passes the result to newInstance. newInstance calls the
 * view model constructor directly, and create wraps a given provider in a new factory.
 */
package com.melrefen.airlines.ui.flight.book;

import com.melrefen.airlines.domain.passenger.GetPassengerListCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MajorClientPassengerViewModel_Factory implements Factory<MajorClientPassengerViewModel> {
  private final Provider<GetPassengerListCase> getPassengerListCaseProvider;

  public MajorClientPassengerViewModel_Factory(
      Provider<GetPassengerListCase> getPassengerListCaseProvider) {
    this.getPassengerListCaseProvider = getPassengerListCaseProvider;
  }

  @Override
  public MajorClientPassengerViewModel get() {
    // Nothing is cached, so every get call resolves the case again and returns a new view model.
    return newInstance(getPassengerListCaseProvider.get());
  }

  public static MajorClientPassengerViewModel_Factory create(
      Provider<GetPassengerListCase> getPassengerListCaseProvider) {
    return new MajorClientPassengerViewModel_Factory(getPassengerListCaseProvider);
  }

  public static MajorClientPassengerViewModel newInstance(
      GetPassengerListCase getPassengerListCase) {
    return new MajorClientPassengerViewModel(getPassengerListCase);
  }
}
