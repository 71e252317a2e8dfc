/*
 * Creates MileFlightListViewModel objects for Dagger and Hilt from nineteen dependencies. The
 * factory holds one Provider for each view-model constructor argument. Each get() resolves every
 * provider once, in a fixed order, and passes the results to newInstance, the one place that calls
 * the view model's constructor. create is a static alternative to the constructor, and newInstance
 * can be called directly with values that are already resolved. All nineteen parameter types are
 * distinct, so a call with arguments out of order fails to compile. Adding a dependency therefore
 * means updating the fields, the constructor, get, create and newInstance together.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.melrefen.airlines.domain.calendar.MileCalendarPriceCase;
import com.melrefen.airlines.domain.flight.AirlineSortConfigCase;
import com.melrefen.airlines.domain.flight.FetchFirstMileBackFlightCase;
import com.melrefen.airlines.domain.flight.FetchFirstMileFlightCase;
import com.melrefen.airlines.domain.flight.FetchMileBackFlightCase;
import com.melrefen.airlines.domain.flight.FetchMileFlightCase;
import com.melrefen.airlines.domain.flight.MileFlightItemCase;
import com.melrefen.airlines.domain.flight.MileFlightTitleCase;
import com.melrefen.airlines.domain.flight.ObserveMileFlightCase;
import com.melrefen.airlines.domain.flight.SelectedPreviousFlightMapper;
import com.melrefen.airlines.domain.trips.FlightTagConfigCase;
import com.melrefen.airlines.domain.user.ObserveUserCase;
import com.melrefen.airlines.domain.user.UpdateUserCase;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.flight.MileFlightRepo;
import com.melrefen.airlines.repo.flight.MileFlightViewData;
import com.melrefen.airlines.ui.flight.result.DefaultFlightListViewModelDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * An empty ScopeMetadata means this binding has no scope, so the factory caches nothing and every
 * get() builds a new view model. QualifierMetadata records that one dependency, the Context, is
 * bound under Hilt's ApplicationContext qualifier, so the view model receives the application
 * context rather than an activity.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MileFlightListViewModel_Factory implements Factory<MileFlightListViewModel> {
  // Each field keeps a Provider rather than a value, so nothing is resolved when the factory is
  // built. Resolution waits until get(), and whether two get() calls share a dependency instance
  // depends on how that dependency is bound, not on this class.
  private final Provider<Context> contextProvider;

  // In Hilt's ViewModelComponent the SavedStateHandle belongs to one view model, so it has to be
  // resolved on each get() call; caching one handle here would share state between screens.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchFirstMileFlightCase> fetchFirstMileFlightCaseProvider;

  private final Provider<FetchFirstMileBackFlightCase> fetchFirstMileBackFlightCaseProvider;

  private final Provider<FetchMileFlightCase> fetchMileFlightCaseProvider;

  private final Provider<FetchMileBackFlightCase> fetchMileBackFlightCaseProvider;

  private final Provider<ObserveMileFlightCase> observeMileFlightCaseProvider;

  private final Provider<MileCalendarPriceCase> mileCalendarPriceCaseProvider;

  private final Provider<MileFlightItemCase> mileFlightItemCaseProvider;

  private final Provider<MileFlightTitleCase> mileFlightTitleCaseProvider;

  private final Provider<AirlineSortConfigCase> airlineSortConfigCaseProvider;

  private final Provider<MileFlightViewData> mileFlightViewDataProvider;

  private final Provider<MileFlightRepo> mileFlightRepoProvider;

  private final Provider<FlightTagConfigCase> flightTagConfigCaseProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<ObserveUserCase> observeUserProvider;

  private final Provider<UpdateUserCase> updateUserProvider;

  private final Provider<DefaultFlightListViewModelDelegate> defaultFlightListViewModelDelegateProvider;

  private final Provider<SelectedPreviousFlightMapper> selectedPreviousFlightMapperProvider;

  // Stores the providers without checking or resolving them; a null provider only shows up as a
  // NullPointerException when get() dereferences it.
  public MileFlightListViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchFirstMileFlightCase> fetchFirstMileFlightCaseProvider,
      Provider<FetchFirstMileBackFlightCase> fetchFirstMileBackFlightCaseProvider,
      Provider<FetchMileFlightCase> fetchMileFlightCaseProvider,
      Provider<FetchMileBackFlightCase> fetchMileBackFlightCaseProvider,
      Provider<ObserveMileFlightCase> observeMileFlightCaseProvider,
      Provider<MileCalendarPriceCase> mileCalendarPriceCaseProvider,
      Provider<MileFlightItemCase> mileFlightItemCaseProvider,
      Provider<MileFlightTitleCase> mileFlightTitleCaseProvider,
      Provider<AirlineSortConfigCase> airlineSortConfigCaseProvider,
      Provider<MileFlightViewData> mileFlightViewDataProvider,
      Provider<MileFlightRepo> mileFlightRepoProvider,
      Provider<FlightTagConfigCase> flightTagConfigCaseProvider,
      Provider<CmsManager> cmsManagerProvider, Provider<ObserveUserCase> observeUserProvider,
      Provider<UpdateUserCase> updateUserProvider,
      Provider<DefaultFlightListViewModelDelegate> defaultFlightListViewModelDelegateProvider,
      Provider<SelectedPreviousFlightMapper> selectedPreviousFlightMapperProvider) {
    // The assignments copy references only; the factory manages no dependency lifecycle, which
    // stays with whatever component supplied each provider.
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchFirstMileFlightCaseProvider = fetchFirstMileFlightCaseProvider;
    this.fetchFirstMileBackFlightCaseProvider = fetchFirstMileBackFlightCaseProvider;
    this.fetchMileFlightCaseProvider = fetchMileFlightCaseProvider;
    this.fetchMileBackFlightCaseProvider = fetchMileBackFlightCaseProvider;
    this.observeMileFlightCaseProvider = observeMileFlightCaseProvider;
    this.mileCalendarPriceCaseProvider = mileCalendarPriceCaseProvider;
    this.mileFlightItemCaseProvider = mileFlightItemCaseProvider;
    this.mileFlightTitleCaseProvider = mileFlightTitleCaseProvider;
    this.airlineSortConfigCaseProvider = airlineSortConfigCaseProvider;
    this.mileFlightViewDataProvider = mileFlightViewDataProvider;
    this.mileFlightRepoProvider = mileFlightRepoProvider;
    this.flightTagConfigCaseProvider = flightTagConfigCaseProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.observeUserProvider = observeUserProvider;
    this.updateUserProvider = updateUserProvider;
    this.defaultFlightListViewModelDelegateProvider = defaultFlightListViewModelDelegateProvider;
    this.selectedPreviousFlightMapperProvider = selectedPreviousFlightMapperProvider;
  }

  // Resolves the nineteen providers left to right in constructor order, so any side effects of
  // resolving one dependency happen before the later ones, then hands the values to newInstance.
  @Override
  public MileFlightListViewModel get() {
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), fetchFirstMileFlightCaseProvider.get(), fetchFirstMileBackFlightCaseProvider.get(), fetchMileFlightCaseProvider.get(), fetchMileBackFlightCaseProvider.get(), observeMileFlightCaseProvider.get(), mileCalendarPriceCaseProvider.get(), mileFlightItemCaseProvider.get(), mileFlightTitleCaseProvider.get(), airlineSortConfigCaseProvider.get(), mileFlightViewDataProvider.get(), mileFlightRepoProvider.get(), flightTagConfigCaseProvider.get(), cmsManagerProvider.get(), observeUserProvider.get(), updateUserProvider.get(), defaultFlightListViewModelDelegateProvider.get(), selectedPreviousFlightMapperProvider.get());
  }

  // Static equivalent of the constructor for the dependency graph to call; it adds no caching, so
  // two create calls give two independent factories that share the same providers.
  public static MileFlightListViewModel_Factory create(
      Provider<Context> contextProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchFirstMileFlightCase> fetchFirstMileFlightCaseProvider,
      Provider<FetchFirstMileBackFlightCase> fetchFirstMileBackFlightCaseProvider,
      Provider<FetchMileFlightCase> fetchMileFlightCaseProvider,
      Provider<FetchMileBackFlightCase> fetchMileBackFlightCaseProvider,
      Provider<ObserveMileFlightCase> observeMileFlightCaseProvider,
      Provider<MileCalendarPriceCase> mileCalendarPriceCaseProvider,
      Provider<MileFlightItemCase> mileFlightItemCaseProvider,
      Provider<MileFlightTitleCase> mileFlightTitleCaseProvider,
      Provider<AirlineSortConfigCase> airlineSortConfigCaseProvider,
      Provider<MileFlightViewData> mileFlightViewDataProvider,
      Provider<MileFlightRepo> mileFlightRepoProvider,
      Provider<FlightTagConfigCase> flightTagConfigCaseProvider,
      Provider<CmsManager> cmsManagerProvider, Provider<ObserveUserCase> observeUserProvider,
      Provider<UpdateUserCase> updateUserProvider,
      Provider<DefaultFlightListViewModelDelegate> defaultFlightListViewModelDelegateProvider,
      Provider<SelectedPreviousFlightMapper> selectedPreviousFlightMapperProvider) {
    return new MileFlightListViewModel_Factory(contextProvider, savedStateHandleProvider, fetchFirstMileFlightCaseProvider, fetchFirstMileBackFlightCaseProvider, fetchMileFlightCaseProvider, fetchMileBackFlightCaseProvider, observeMileFlightCaseProvider, mileCalendarPriceCaseProvider, mileFlightItemCaseProvider, mileFlightTitleCaseProvider, airlineSortConfigCaseProvider, mileFlightViewDataProvider, mileFlightRepoProvider, flightTagConfigCaseProvider, cmsManagerProvider, observeUserProvider, updateUserProvider, defaultFlightListViewModelDelegateProvider, selectedPreviousFlightMapperProvider);
  }

  // Builds the view model from concrete values without touching any Provider; no argument is
  // checked here, so a null goes straight into the view model constructor.
  public static MileFlightListViewModel newInstance(Context context,
      SavedStateHandle savedStateHandle, FetchFirstMileFlightCase fetchFirstMileFlightCase,
      FetchFirstMileBackFlightCase fetchFirstMileBackFlightCase,
      FetchMileFlightCase fetchMileFlightCase, FetchMileBackFlightCase fetchMileBackFlightCase,
      ObserveMileFlightCase observeMileFlightCase, MileCalendarPriceCase mileCalendarPriceCase,
      MileFlightItemCase mileFlightItemCase, MileFlightTitleCase mileFlightTitleCase,
      AirlineSortConfigCase airlineSortConfigCase, MileFlightViewData mileFlightViewData,
      MileFlightRepo mileFlightRepo, FlightTagConfigCase flightTagConfigCase,
      CmsManager cmsManager, ObserveUserCase observeUser, UpdateUserCase updateUser,
      DefaultFlightListViewModelDelegate defaultFlightListViewModelDelegate,
      SelectedPreviousFlightMapper selectedPreviousFlightMapper) {
    return new MileFlightListViewModel(context, savedStateHandle, fetchFirstMileFlightCase, fetchFirstMileBackFlightCase, fetchMileFlightCase, fetchMileBackFlightCase, observeMileFlightCase, mileCalendarPriceCase, mileFlightItemCase, mileFlightTitleCase, airlineSortConfigCase, mileFlightViewData, mileFlightRepo, flightTagConfigCase, cmsManager, observeUser, updateUser, defaultFlightListViewModelDelegate, selectedPreviousFlightMapper);
  }
}
