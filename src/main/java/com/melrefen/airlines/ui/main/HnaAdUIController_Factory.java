/*
 * Builds HnaAdUIController objects for Dagger by taking a GetAdCase and a CoroutineScope from the
 * two stored providers and passing them to the controller's constructor. The scope metadata marks
 * the binding as singleton-scoped. The qualifier metadata records that the CoroutineScope is the
 * one bound under ApplicationScope.
 */
package com.melrefen.airlines.ui.main;

import com.melrefen.airlines.domain.activities.ad.GetAdCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.melrefen.airlines.api.ApplicationScope")
@DaggerGenerated
public final class HnaAdUIController_Factory implements Factory<HnaAdUIController> {
  private final Provider<GetAdCase> getAdCaseProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  public HnaAdUIController_Factory(Provider<GetAdCase> getAdCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.getAdCaseProvider = getAdCaseProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public HnaAdUIController get() {
    // get() keeps no cache of its own: each call asks both providers again, GetAdCase first, and
    // builds a new controller.
    return newInstance(getAdCaseProvider.get(), applicationScopeProvider.get());
  }

  public static HnaAdUIController_Factory create(Provider<GetAdCase> getAdCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new HnaAdUIController_Factory(getAdCaseProvider, applicationScopeProvider);
  }

  public static HnaAdUIController newInstance(GetAdCase getAdCase,
      CoroutineScope applicationScope) {
    return new HnaAdUIController(getAdCase, applicationScope);
  }
}
