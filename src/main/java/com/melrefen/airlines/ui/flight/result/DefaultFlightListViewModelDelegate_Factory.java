/*
 * Dagger factory for DefaultFlightListViewModelDelegate. It stores six providers and on each get
 * pulls one value from each, passing them to the constructor in a fixed order. The class
 * annotation records the Hilt ApplicationContext qualifier, which applies to the Context provider.
 * No scope is declared, so get builds a new delegate every time.
 */
package com.melrefen.airlines.ui.flight.result;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.melrefen.airlines.data.repo.flight.FlightFilter;
import com.melrefen.airlines.data.repo.flight.FlightSorter;
import com.melrefen.airlines.domain.flight.ObserveFlightListTipsCase;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DefaultFlightListViewModelDelegate_Factory implements Factory<DefaultFlightListViewModelDelegate> {
  /**
   * Supplies the Context bound under the ApplicationContext qualifier named in the class
   * annotation.
   */
  private final Provider<Context> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<ObserveFlightListTipsCase> observeFlightListTipsCaseProvider;

  private final Provider<FlightSorter> sorterProvider;

  private final Provider<FlightFilter> filterProvider;

  /**
   * Only stores the providers; none is read until get is called.
   */
  public DefaultFlightListViewModelDelegate_Factory(Provider<Context> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<ObserveFlightListTipsCase> observeFlightListTipsCaseProvider,
      Provider<FlightSorter> sorterProvider, Provider<FlightFilter> filterProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.observeFlightListTipsCaseProvider = observeFlightListTipsCaseProvider;
    this.sorterProvider = sorterProvider;
    this.filterProvider = filterProvider;
  }

  @Override
  public DefaultFlightListViewModelDelegate get() {
    // Each call reads every provider again, in constructor order: context, saved state, CMS
    // manager, tips case, sorter, filter. The delegate receives whatever each provider returns at
    // that moment.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), cmsManagerProvider.get(), observeFlightListTipsCaseProvider.get(), sorterProvider.get(), filterProvider.get());
  }

  /**
   * Static entry point for wiring code; it returns a new factory around the given providers
   * without resolving any of them.
   */
  public static DefaultFlightListViewModelDelegate_Factory create(
      Provider<Context> applicationProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<ObserveFlightListTipsCase> observeFlightListTipsCaseProvider,
      Provider<FlightSorter> sorterProvider, Provider<FlightFilter> filterProvider) {
    return new DefaultFlightListViewModelDelegate_Factory(applicationProvider, savedStateHandleProvider, cmsManagerProvider, observeFlightListTipsCaseProvider, sorterProvider, filterProvider);
  }

  /**
   * Builds the delegate directly from ready-made dependencies, skipping the providers. The
   * arguments must follow the same order as the constructor.
   */
  public static DefaultFlightListViewModelDelegate newInstance(Context application,
      SavedStateHandle savedStateHandle, CmsManager cmsManager,
      ObserveFlightListTipsCase observeFlightListTipsCase, FlightSorter sorter,
      FlightFilter filter) {
    return new DefaultFlightListViewModelDelegate(application, savedStateHandle, cmsManager, observeFlightListTipsCase, sorter, filter);
  }
}
