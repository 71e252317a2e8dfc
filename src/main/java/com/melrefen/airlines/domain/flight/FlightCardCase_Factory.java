/*
 * Builds FlightCardCase objects for Dagger from eleven providers, stored in the same order the
 * FlightCardCase constructor takes its arguments. create wraps the providers in a factory without
 * calling any of them, get asks each provider for a value and passes the results to newInstance,
 * and newInstance calls the constructor directly. The Context and CoroutineScope arguments carry
 * the qualifiers listed in QualifierMetadata, so the graph must hold a Context bound under
 * ApplicationContext and a CoroutineScope bound under ApplicationScope. ScopeMetadata names no
 * scope, so each get call builds a new FlightCardCase.
 */
package com.melrefen.airlines.domain.flight;

import android.content.Context;

import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.ui.flight.detail.AirNetRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The two qualifier names pin the Context and CoroutineScope arguments to those qualified
 * bindings, so an unqualified Context or CoroutineScope in the graph cannot be used here.
 */
@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.melrefen.airlines.api.ApplicationScope"
})
@DaggerGenerated
public final class FlightCardCase_Factory implements Factory<FlightCardCase> {
  // Yields the Context bound under the ApplicationContext qualifier, not an activity or other
  // unqualified Context.
  private final Provider<Context> contextProvider;

  private final Provider<FlightNodeDetailCase> nodeDetailCaseProvider;

  private final Provider<AirNetRepo> airNetRepoProvider;

  private final Provider<GetNetWorkTipCase> getNetWorkTipCaseProvider;

  private final Provider<GetBaggageTipCase> getBaggageTipCaseProvider;

  private final Provider<GetNoThroughCheckinTipCase> getNoThroughCheckinTipProvider;

  private final Provider<GetThroughCheckinTipCase> getThroughCheckinTipCaseProvider;

  private final Provider<GetTrainHelpCmsCase> getTrainHelpCmsCaseProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<FlightSegInfoCase> flightSegInfoCaseProvider;

  // Yields the CoroutineScope bound under ApplicationScope; FlightCardCase gets that shared scope
  // rather than a new one of its own.
  private final Provider<CoroutineScope> applicationScopeProvider;

  public FlightCardCase_Factory(Provider<Context> contextProvider,
      Provider<FlightNodeDetailCase> nodeDetailCaseProvider,
      Provider<AirNetRepo> airNetRepoProvider,
      Provider<GetNetWorkTipCase> getNetWorkTipCaseProvider,
      Provider<GetBaggageTipCase> getBaggageTipCaseProvider,
      Provider<GetNoThroughCheckinTipCase> getNoThroughCheckinTipProvider,
      Provider<GetThroughCheckinTipCase> getThroughCheckinTipCaseProvider,
      Provider<GetTrainHelpCmsCase> getTrainHelpCmsCaseProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<FlightSegInfoCase> flightSegInfoCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.contextProvider = contextProvider;
    this.nodeDetailCaseProvider = nodeDetailCaseProvider;
    this.airNetRepoProvider = airNetRepoProvider;
    this.getNetWorkTipCaseProvider = getNetWorkTipCaseProvider;
    this.getBaggageTipCaseProvider = getBaggageTipCaseProvider;
    this.getNoThroughCheckinTipProvider = getNoThroughCheckinTipProvider;
    this.getThroughCheckinTipCaseProvider = getThroughCheckinTipCaseProvider;
    this.getTrainHelpCmsCaseProvider = getTrainHelpCmsCaseProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.flightSegInfoCaseProvider = flightSegInfoCaseProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public FlightCardCase get() {
    // Every provider is called on every get, in constructor order, and nothing is cached here, so
    // an exception from any provider aborts the whole construction; whether a dependency object is
    // shared between calls depends on that dependency's own binding, not on this factory.
    return newInstance(contextProvider.get(), nodeDetailCaseProvider.get(), airNetRepoProvider.get(), getNetWorkTipCaseProvider.get(), getBaggageTipCaseProvider.get(), getNoThroughCheckinTipProvider.get(), getThroughCheckinTipCaseProvider.get(), getTrainHelpCmsCaseProvider.get(), cmsManagerProvider.get(), flightSegInfoCaseProvider.get(), applicationScopeProvider.get());
  }

  public static FlightCardCase_Factory create(Provider<Context> contextProvider,
      Provider<FlightNodeDetailCase> nodeDetailCaseProvider,
      Provider<AirNetRepo> airNetRepoProvider,
      Provider<GetNetWorkTipCase> getNetWorkTipCaseProvider,
      Provider<GetBaggageTipCase> getBaggageTipCaseProvider,
      Provider<GetNoThroughCheckinTipCase> getNoThroughCheckinTipProvider,
      Provider<GetThroughCheckinTipCase> getThroughCheckinTipCaseProvider,
      Provider<GetTrainHelpCmsCase> getTrainHelpCmsCaseProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<FlightSegInfoCase> flightSegInfoCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    // Only stores the eleven providers, so building the factory constructs no dependency and a
    // provider whose binding is not ready yet is not touched until get runs.
    return new FlightCardCase_Factory(contextProvider, nodeDetailCaseProvider, airNetRepoProvider, getNetWorkTipCaseProvider, getBaggageTipCaseProvider, getNoThroughCheckinTipProvider, getThroughCheckinTipCaseProvider, getTrainHelpCmsCaseProvider, cmsManagerProvider, flightSegInfoCaseProvider, applicationScopeProvider);
  }

  public static FlightCardCase newInstance(Context context,
      FlightNodeDetailCase nodeDetailCase, AirNetRepo airNetRepo,
      GetNetWorkTipCase getNetWorkTipCase, GetBaggageTipCase getBaggageTipCase,
      GetNoThroughCheckinTipCase getNoThroughCheckinTip,
      GetThroughCheckinTipCase getThroughCheckinTipCase,
      GetTrainHelpCmsCase getTrainHelpCmsCase, CmsManager cmsManager,
      FlightSegInfoCase flightSegInfoCase, CoroutineScope applicationScope) {
    // Argument order must match the FlightCardCase constructor parameter for parameter; the
    // provider-free signature lets a FlightCardCase be built from ready objects without going
    // through the graph.
    return new FlightCardCase(context, nodeDetailCase, airNetRepo, getNetWorkTipCase, getBaggageTipCase, getNoThroughCheckinTip, getThroughCheckinTipCase, getTrainHelpCmsCase, cmsManager, flightSegInfoCase, applicationScope);
  }
}
