/*
 * Builds FlightDetailDeepLinkViewModel instances from five providers: an application Context, the
 * SavedStateHandle, FetchFirstFlightCase, FlightRepo and FlightDataHolder. The constructor only
 * stores the providers. Each get call takes one value from every provider and passes them, in that
 * order, to newInstance, which calls the view model constructor. create is a static shorthand for
 * the constructor, and newInstance can be called alone when the five values are already at hand.
 */
package com.melrefen.airlines.ui.flight.deeplink;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.melrefen.airlines.data.repo.flight.FlightRepo;
import com.melrefen.airlines.domain.flight.FetchFirstFlightCase;
import com.melrefen.airlines.ui.flight.result.FlightDataHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FlightDetailDeepLinkViewModel_Factory implements Factory<FlightDetailDeepLinkViewModel> {
  // The qualifier listed on the class marks this Context as the one bound with ApplicationContext,
  // not an activity context.
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchFirstFlightCase> fetchFirstFlightCaseProvider;

  private final Provider<FlightRepo> flightRepoProvider;

  private final Provider<FlightDataHolder> flightDataHolderProvider;

  public FlightDetailDeepLinkViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchFirstFlightCase> fetchFirstFlightCaseProvider,
      Provider<FlightRepo> flightRepoProvider, Provider<FlightDataHolder> flightDataHolderProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchFirstFlightCaseProvider = fetchFirstFlightCaseProvider;
    this.flightRepoProvider = flightRepoProvider;
    this.flightDataHolderProvider = flightDataHolderProvider;
  }

  @Override
  public FlightDetailDeepLinkViewModel get() {
    // The providers are asked again on every call, so two view models may get different dependency
    // instances, depending on how each dependency is scoped.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), fetchFirstFlightCaseProvider.get(), flightRepoProvider.get(), flightDataHolderProvider.get());
  }

  public static FlightDetailDeepLinkViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchFirstFlightCase> fetchFirstFlightCaseProvider,
      Provider<FlightRepo> flightRepoProvider, Provider<FlightDataHolder> flightDataHolderProvider) {
    return new FlightDetailDeepLinkViewModel_Factory(contextProvider, savedStateHandleProvider, fetchFirstFlightCaseProvider, flightRepoProvider, flightDataHolderProvider);
  }

  // No checks run here, so any argument, null included, reaches the view model constructor as
  // given.
  public static FlightDetailDeepLinkViewModel newInstance(Context context,
      SavedStateHandle savedStateHandle, FetchFirstFlightCase fetchFirstFlightCase,
      FlightRepo flightRepo, FlightDataHolder flightDataHolder) {
    return new FlightDetailDeepLinkViewModel(context, savedStateHandle, fetchFirstFlightCase, flightRepo, flightDataHolder);
  }
}
