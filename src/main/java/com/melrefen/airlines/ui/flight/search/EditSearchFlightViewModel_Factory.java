/*
 * Supplies EditSearchFlightViewModel to Dagger. It asks its single provider for a
 * DefaultEditSearchFlightViewModelDelegate and passes it to the view model's constructor through
 * newInstance. No scope is declared, so every get yields a new view model.
 */
package com.melrefen.airlines.ui.flight.search;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EditSearchFlightViewModel_Factory implements Factory<EditSearchFlightViewModel> {
  private final Provider<DefaultEditSearchFlightViewModelDelegate> defaultEditSearchFlightViewModelDelegateProvider;

  public EditSearchFlightViewModel_Factory(
      Provider<DefaultEditSearchFlightViewModelDelegate> defaultEditSearchFlightViewModelDelegateProvider) {
    this.defaultEditSearchFlightViewModelDelegateProvider = defaultEditSearchFlightViewModelDelegateProvider;
  }

  @Override
  public EditSearchFlightViewModel get() {
    // The delegate is requested on each call, so two view models built here share a delegate only
    // if the supplied provider caches one.
    return newInstance(defaultEditSearchFlightViewModelDelegateProvider.get());
  }

  public static EditSearchFlightViewModel_Factory create(
      Provider<DefaultEditSearchFlightViewModelDelegate> defaultEditSearchFlightViewModelDelegateProvider) {
    return new EditSearchFlightViewModel_Factory(defaultEditSearchFlightViewModelDelegateProvider);
  }

  public static EditSearchFlightViewModel newInstance(
      DefaultEditSearchFlightViewModelDelegate defaultEditSearchFlightViewModelDelegate) {
    return new EditSearchFlightViewModel(defaultEditSearchFlightViewModelDelegate);
  }
}
