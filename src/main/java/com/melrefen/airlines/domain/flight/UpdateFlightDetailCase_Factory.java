/*
 * Builds UpdateFlightDetailCase objects for Dagger from four providers: GetFlightDetailCase,
 * GetGoFlightDetailCase, FetchFlightRulesCase and CoroutinesDispatcherProvider. This use case is
 * therefore made from three other use cases plus dispatchers. The constructor and create() only
 * store the providers, and get() resolves all four and passes them to newInstance in one fixed
 * order.
 */
package com.melrefen.airlines.domain.flight;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateFlightDetailCase_Factory implements Factory<UpdateFlightDetailCase> {
  private final Provider<GetFlightDetailCase> getFlightDetailProvider;

  // Kept under this name but typed as a provider of GetGoFlightDetailCase, and it fills the second
  // constructor slot.
  private final Provider<GetGoFlightDetailCase> getEyeFlightDetailCaseProvider;

  private final Provider<FetchFlightRulesCase> fetchFlightRulesCaseProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateFlightDetailCase_Factory(Provider<GetFlightDetailCase> getFlightDetailProvider,
      Provider<GetGoFlightDetailCase> getEyeFlightDetailCaseProvider,
      Provider<FetchFlightRulesCase> fetchFlightRulesCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.getFlightDetailProvider = getFlightDetailProvider;
    this.getEyeFlightDetailCaseProvider = getEyeFlightDetailCaseProvider;
    this.fetchFlightRulesCaseProvider = fetchFlightRulesCaseProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateFlightDetailCase get() {
    // Each provider is called once per get(), left to right, and a new use case is returned.
    // Nothing is cached, so two calls give two distinct instances.
    return newInstance(getFlightDetailProvider.get(), getEyeFlightDetailCaseProvider.get(), fetchFlightRulesCaseProvider.get(), dispatchersProvider.get());
  }

  public static UpdateFlightDetailCase_Factory create(
      Provider<GetFlightDetailCase> getFlightDetailProvider,
      Provider<GetGoFlightDetailCase> getEyeFlightDetailCaseProvider,
      Provider<FetchFlightRulesCase> fetchFlightRulesCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateFlightDetailCase_Factory(getFlightDetailProvider, getEyeFlightDetailCaseProvider, fetchFlightRulesCaseProvider, dispatchersProvider);
  }

  // The parameter names end in Provider, but they receive already-resolved objects, which go to
  // the constructor in the order received.
  public static UpdateFlightDetailCase newInstance(GetFlightDetailCase getFlightDetailProvider,
      GetGoFlightDetailCase getEyeFlightDetailCaseProvider,
      FetchFlightRulesCase fetchFlightRulesCaseProvider,
      CoroutinesDispatcherProvider dispatchersProvider) {
    return new UpdateFlightDetailCase(getFlightDetailProvider, getEyeFlightDetailCaseProvider, fetchFlightRulesCaseProvider, dispatchersProvider);
  }
}
