/*
 * Dagger factory for FlightDataMangerImpl. It keeps providers for the flight repo, the
 * SavedStateHandle and the FlightDataHolder, and on each get it reads all three and calls the
 * constructor. The holder is the type whose own factory records the Singleton scope.
 */
package com.melrefen.airlines.ui.flight.result;

import androidx.lifecycle.SavedStateHandle;

import com.melrefen.airlines.data.repo.flight.FlightRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlightDataMangerImpl_Factory implements Factory<FlightDataMangerImpl> {
  private final Provider<FlightRepo> flightRepoProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FlightDataHolder> dataHolderProvider;

  public FlightDataMangerImpl_Factory(Provider<FlightRepo> flightRepoProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FlightDataHolder> dataHolderProvider) {
    this.flightRepoProvider = flightRepoProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dataHolderProvider = dataHolderProvider;
  }

  @Override
  public FlightDataMangerImpl get() {
    // Arguments follow the constructor order: repo, saved state, then data holder. Each get reads
    // all three providers afresh.
    return newInstance(flightRepoProvider.get(), savedStateHandleProvider.get(), dataHolderProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called.
   */
  public static FlightDataMangerImpl_Factory create(Provider<FlightRepo> flightRepoProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FlightDataHolder> dataHolderProvider) {
    return new FlightDataMangerImpl_Factory(flightRepoProvider, savedStateHandleProvider, dataHolderProvider);
  }

  /**
   * Builds the manager directly from given instances, bypassing the providers, in the same order
   * as the constructor.
   */
  public static FlightDataMangerImpl newInstance(FlightRepo flightRepo,
      SavedStateHandle savedStateHandle, FlightDataHolder dataHolder) {
    return new FlightDataMangerImpl(flightRepo, savedStateHandle, dataHolder);
  }
}
