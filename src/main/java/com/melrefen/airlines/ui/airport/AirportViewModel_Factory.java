/*
 * Builds AirportViewModel instances for Dagger from eight providers, one for each constructor
 * argument. create wraps a set of providers in a new factory. Each get call asks every provider
 * for a value, in the constructor's parameter order, and passes the values to newInstance, which
 * calls the constructor. The factory caches nothing, so the providers passed in decide whether
 * those values are shared or fresh.
 */
package com.melrefen.airlines.ui.airport;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.melrefen.airlines.customerservice.CustomerServiceCase;
import com.melrefen.airlines.data.repo.airport.AirportRepo;
import com.melrefen.airlines.domain.airport.SearchAirportCase;
import com.melrefen.airlines.domain.location.ObserveLocationCase;
import com.melrefen.airlines.domain.location.UpdateLocationCase;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AirportViewModel_Factory implements Factory<AirportViewModel> {
  /**
   * A provider is only invoked inside get, so building the factory resolves nothing. The eight
   * fields line up one to one with the view model's constructor parameters.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AirportRepo> airportRepoProvider;

  private final Provider<SearchAirportCase> searchAirportCaseProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<UpdateLocationCase> updateLocationCaseProvider;

  private final Provider<CustomerServiceCase> customerServiceCaseProvider;

  private final Provider<ObserveLocationCase> observeLocationCaseProvider;

  /**
   * Stores the providers as given without calling or checking them, so a null provider only fails
   * when get dereferences it.
   */
  public AirportViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AirportRepo> airportRepoProvider,
      Provider<SearchAirportCase> searchAirportCaseProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<UpdateLocationCase> updateLocationCaseProvider,
      Provider<CustomerServiceCase> customerServiceCaseProvider,
      Provider<ObserveLocationCase> observeLocationCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.airportRepoProvider = airportRepoProvider;
    this.searchAirportCaseProvider = searchAirportCaseProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.updateLocationCaseProvider = updateLocationCaseProvider;
    this.customerServiceCaseProvider = customerServiceCaseProvider;
    this.observeLocationCaseProvider = observeLocationCaseProvider;
  }

  /**
   * Every call resolves all eight providers again and returns a new view model, so two calls never
   * return the same instance.
   */
  @Override
  public AirportViewModel get() {
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), airportRepoProvider.get(), searchAirportCaseProvider.get(), cmsManagerProvider.get(), updateLocationCaseProvider.get(), customerServiceCaseProvider.get(), observeLocationCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor. Each call returns a separate factory holding the same
   * provider references.
   */
  public static AirportViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AirportRepo> airportRepoProvider,
      Provider<SearchAirportCase> searchAirportCaseProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<UpdateLocationCase> updateLocationCaseProvider,
      Provider<CustomerServiceCase> customerServiceCaseProvider,
      Provider<ObserveLocationCase> observeLocationCaseProvider) {
    return new AirportViewModel_Factory(applicationProvider, savedStateHandleProvider, airportRepoProvider, searchAirportCaseProvider, cmsManagerProvider, updateLocationCaseProvider, customerServiceCaseProvider, observeLocationCaseProvider);
  }

  /**
   * Lets a caller that already has the values build the view model without providers. get also
   * goes through here, so construction is written in one place.
   */
  public static AirportViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle, AirportRepo airportRepo,
      SearchAirportCase searchAirportCase, CmsManager cmsManager,
      UpdateLocationCase updateLocationCase, CustomerServiceCase customerServiceCase,
      ObserveLocationCase observeLocationCase) {
    return new AirportViewModel(application, savedStateHandle, airportRepo, searchAirportCase, cmsManager, updateLocationCase, customerServiceCase, observeLocationCase);
  }
}
