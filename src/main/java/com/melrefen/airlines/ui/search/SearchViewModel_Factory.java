/*
 * Builds SearchViewModel instances for Dagger from three providers. On each call, get() pulls an
 * application Context, a SearchRepo and an AirportRepo from their providers and passes them to the
 * constructor through newInstance(). create() and newInstance() are static, so callers can build
 * the factory or the view model without an existing instance.
 */
package com.melrefen.airlines.ui.search;

import android.content.Context;

import com.melrefen.airlines.data.repo.airport.AirportRepo;
import com.melrefen.airlines.repo.search.SearchRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  /**
   * The qualifier metadata marks this provider as supplying the application Context rather than an
   * activity Context.
   */
  private final Provider<Context> applicationProvider;

  private final Provider<SearchRepo> searchRepoProvider;

  private final Provider<AirportRepo> airportRepoProvider;

  public SearchViewModel_Factory(Provider<Context> applicationProvider,
      Provider<SearchRepo> searchRepoProvider, Provider<AirportRepo> airportRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.searchRepoProvider = searchRepoProvider;
    this.airportRepoProvider = airportRepoProvider;
  }

  @Override
  public SearchViewModel get() {
    // Each call asks every provider again, so whether the repos are shared between view models
    // depends on how those providers are scoped.
    return newInstance(applicationProvider.get(), searchRepoProvider.get(), airportRepoProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<Context> applicationProvider,
      Provider<SearchRepo> searchRepoProvider, Provider<AirportRepo> airportRepoProvider) {
    return new SearchViewModel_Factory(applicationProvider, searchRepoProvider, airportRepoProvider);
  }

  public static SearchViewModel newInstance(Context application, SearchRepo searchRepo,
      AirportRepo airportRepo) {
    return new SearchViewModel(application, searchRepo, airportRepo);
  }
}
