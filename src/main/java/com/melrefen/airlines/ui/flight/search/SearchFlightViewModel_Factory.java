/*
 * Builds SearchFlightViewModel for Dagger from an ApplicationContext-qualified Context and a
 * DefaultEditSearchFlightViewModelDelegate. On each get it pulls both from providers and passes
 * them to the constructor through newInstance. No scope is declared, so each get yields a new view
 * model.
 */
package com.melrefen.airlines.ui.flight.search;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SearchFlightViewModel_Factory implements Factory<SearchFlightViewModel> {
  private final Provider<Context> applicationProvider;

  private final Provider<DefaultEditSearchFlightViewModelDelegate> defaultEditSearchFlightViewModelDelegateProvider;

  public SearchFlightViewModel_Factory(Provider<Context> applicationProvider,
      Provider<DefaultEditSearchFlightViewModelDelegate> defaultEditSearchFlightViewModelDelegateProvider) {
    this.applicationProvider = applicationProvider;
    this.defaultEditSearchFlightViewModelDelegateProvider = defaultEditSearchFlightViewModelDelegateProvider;
  }

  @Override
  public SearchFlightViewModel get() {
    // The delegate's own factory declares no scope. Unless the component caches the delegate, this
    // view model and EditSearchFlightViewModel each receive a separate one.
    return newInstance(applicationProvider.get(), defaultEditSearchFlightViewModelDelegateProvider.get());
  }

  public static SearchFlightViewModel_Factory create(Provider<Context> applicationProvider,
      Provider<DefaultEditSearchFlightViewModelDelegate> defaultEditSearchFlightViewModelDelegateProvider) {
    return new SearchFlightViewModel_Factory(applicationProvider, defaultEditSearchFlightViewModelDelegateProvider);
  }

  public static SearchFlightViewModel newInstance(Context application,
      DefaultEditSearchFlightViewModelDelegate delegate) {
    return new SearchFlightViewModel(application, delegate);
  }
}
