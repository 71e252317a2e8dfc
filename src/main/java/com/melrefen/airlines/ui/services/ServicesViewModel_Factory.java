/*
 * Builds ServicesViewModel instances for Dagger from eight providers, one for each constructor
 * argument. create wraps the providers in a factory. Each get call asks every provider for a value
 * in constructor order and passes the values to newInstance, which calls the constructor directly.
 * Each provider, not this class, decides whether it returns a fresh or a shared dependency. The
 * factory keeps no state beyond the providers, and get builds a new view model each time.
 */
package com.melrefen.airlines.ui.services;

import com.melrefen.airlines.customerservice.CustomerServiceCase;
import com.melrefen.airlines.domain.config.ObserveAllServicesCase;
import com.melrefen.airlines.domain.config.ObserveFavoriteServicesCase;
import com.melrefen.airlines.domain.config.ObserveRecentServicesCase;
import com.melrefen.airlines.domain.config.UpdateFavoriteServicesCase;
import com.melrefen.airlines.domain.config.UpdateRecentServicesCase;
import com.melrefen.airlines.domain.home.SearchHotKeywordCase;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ServicesViewModel_Factory implements Factory<ServicesViewModel> {
  /**
   * Providers are held rather than values, so dependencies are resolved at each get, not when the
   * factory is built.
   */
  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<ObserveFavoriteServicesCase> observeFavoriteServicesProvider;

  private final Provider<ObserveRecentServicesCase> observeRecentServicesCaseProvider;

  private final Provider<ObserveAllServicesCase> observeAllServicesProvider;

  private final Provider<SearchHotKeywordCase> searchHotKeywordCaseProvider;

  private final Provider<UpdateFavoriteServicesCase> updateFavoriteServicesProvider;

  private final Provider<UpdateRecentServicesCase> updateRecentServicesCaseProvider;

  private final Provider<CustomerServiceCase> customerServiceCaseProvider;

  /**
   * Arguments are stored as given with no null checks, so a null provider fails only when get
   * runs.
   */
  public ServicesViewModel_Factory(Provider<CmsManager> cmsManagerProvider,
      Provider<ObserveFavoriteServicesCase> observeFavoriteServicesProvider,
      Provider<ObserveRecentServicesCase> observeRecentServicesCaseProvider,
      Provider<ObserveAllServicesCase> observeAllServicesProvider,
      Provider<SearchHotKeywordCase> searchHotKeywordCaseProvider,
      Provider<UpdateFavoriteServicesCase> updateFavoriteServicesProvider,
      Provider<UpdateRecentServicesCase> updateRecentServicesCaseProvider,
      Provider<CustomerServiceCase> customerServiceCaseProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
    this.observeFavoriteServicesProvider = observeFavoriteServicesProvider;
    this.observeRecentServicesCaseProvider = observeRecentServicesCaseProvider;
    this.observeAllServicesProvider = observeAllServicesProvider;
    this.searchHotKeywordCaseProvider = searchHotKeywordCaseProvider;
    this.updateFavoriteServicesProvider = updateFavoriteServicesProvider;
    this.updateRecentServicesCaseProvider = updateRecentServicesCaseProvider;
    this.customerServiceCaseProvider = customerServiceCaseProvider;
  }

  @Override
  public ServicesViewModel get() {
    // Calls get on all eight providers in the listed order, then the constructor; if any provider
    // throws, no view model is made. Two get calls give two separate view models, each receiving
    // whatever its providers return at that moment.
    return newInstance(cmsManagerProvider.get(), observeFavoriteServicesProvider.get(), observeRecentServicesCaseProvider.get(), observeAllServicesProvider.get(), searchHotKeywordCaseProvider.get(), updateFavoriteServicesProvider.get(), updateRecentServicesCaseProvider.get(), customerServiceCaseProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it caches nothing, so each call returns a
   * new factory.
   */
  public static ServicesViewModel_Factory create(Provider<CmsManager> cmsManagerProvider,
      Provider<ObserveFavoriteServicesCase> observeFavoriteServicesProvider,
      Provider<ObserveRecentServicesCase> observeRecentServicesCaseProvider,
      Provider<ObserveAllServicesCase> observeAllServicesProvider,
      Provider<SearchHotKeywordCase> searchHotKeywordCaseProvider,
      Provider<UpdateFavoriteServicesCase> updateFavoriteServicesProvider,
      Provider<UpdateRecentServicesCase> updateRecentServicesCaseProvider,
      Provider<CustomerServiceCase> customerServiceCaseProvider) {
    return new ServicesViewModel_Factory(cmsManagerProvider, observeFavoriteServicesProvider, observeRecentServicesCaseProvider, observeAllServicesProvider, searchHotKeywordCaseProvider, updateFavoriteServicesProvider, updateRecentServicesCaseProvider, customerServiceCaseProvider);
  }

  /**
   * Builds the view model from ready values without providers; the arguments go to the constructor
   * unchanged and in the same order.
   */
  public static ServicesViewModel newInstance(CmsManager cmsManager,
      ObserveFavoriteServicesCase observeFavoriteServices,
      ObserveRecentServicesCase observeRecentServicesCase,
      ObserveAllServicesCase observeAllServices, SearchHotKeywordCase searchHotKeywordCase,
      UpdateFavoriteServicesCase updateFavoriteServices,
      UpdateRecentServicesCase updateRecentServicesCase,
      CustomerServiceCase customerServiceCase) {
    return new ServicesViewModel(cmsManager, observeFavoriteServices, observeRecentServicesCase, observeAllServices, searchHotKeywordCase, updateFavoriteServices, updateRecentServicesCase, customerServiceCase);
  }
}
