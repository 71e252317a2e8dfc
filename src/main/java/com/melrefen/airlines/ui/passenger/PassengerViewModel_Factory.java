/*
 * Builds PassengerViewModel from five providers: location repo, passenger update case, two
 * tips-config cases and the CMS manager. get() resolves all five in constructor order and passes
 * them to newInstance, which calls the constructor. create() is the static way to build the
 * factory. Nothing is cached here, so each get() returns a new view model; keeping one per screen
 * is left to the view-model machinery that calls this.
 */
package com.melrefen.airlines.ui.passenger;

import com.melrefen.airlines.domain.book.PassengerLongNameTipsConfigCase;
import com.melrefen.airlines.domain.book.PassengerTopTipsConfigCase;
import com.melrefen.airlines.domain.passenger.UpdatePassengerCase;
import com.melrefen.airlines.repo.airport.BasicLocationRepo;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PassengerViewModel_Factory implements Factory<PassengerViewModel> {
  /**
   * The providers are held unresolved until get(), so a dependency is created only when a view
   * model is built.
   */
  private final Provider<BasicLocationRepo> basicLocationRepoProvider;

  private final Provider<UpdatePassengerCase> updatePassengerCaseProvider;

  private final Provider<PassengerLongNameTipsConfigCase> passengerLongNameTipsConfigCaseProvider;

  private final Provider<PassengerTopTipsConfigCase> passengerTopTipsConfigCaseProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  /**
   * The parameter order must match the constructor order that get() and newInstance follow.
   */
  public PassengerViewModel_Factory(Provider<BasicLocationRepo> basicLocationRepoProvider,
      Provider<UpdatePassengerCase> updatePassengerCaseProvider,
      Provider<PassengerLongNameTipsConfigCase> passengerLongNameTipsConfigCaseProvider,
      Provider<PassengerTopTipsConfigCase> passengerTopTipsConfigCaseProvider,
      Provider<CmsManager> cmsManagerProvider) {
    this.basicLocationRepoProvider = basicLocationRepoProvider;
    this.updatePassengerCaseProvider = updatePassengerCaseProvider;
    this.passengerLongNameTipsConfigCaseProvider = passengerLongNameTipsConfigCaseProvider;
    this.passengerTopTipsConfigCaseProvider = passengerTopTipsConfigCaseProvider;
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public PassengerViewModel get() {
    // Providers are asked left to right. If one throws, no view model is built and any later
    // providers are not asked.
    return newInstance(basicLocationRepoProvider.get(), updatePassengerCaseProvider.get(), passengerLongNameTipsConfigCaseProvider.get(), passengerTopTipsConfigCaseProvider.get(), cmsManagerProvider.get());
  }

  /**
   * Equivalent to the constructor; it is the entry point that wiring code uses.
   */
  public static PassengerViewModel_Factory create(
      Provider<BasicLocationRepo> basicLocationRepoProvider,
      Provider<UpdatePassengerCase> updatePassengerCaseProvider,
      Provider<PassengerLongNameTipsConfigCase> passengerLongNameTipsConfigCaseProvider,
      Provider<PassengerTopTipsConfigCase> passengerTopTipsConfigCaseProvider,
      Provider<CmsManager> cmsManagerProvider) {
    return new PassengerViewModel_Factory(basicLocationRepoProvider, updatePassengerCaseProvider, passengerLongNameTipsConfigCaseProvider, passengerTopTipsConfigCaseProvider, cmsManagerProvider);
  }

  /**
   * Builds directly from resolved instances, with no providers involved.
   */
  public static PassengerViewModel newInstance(BasicLocationRepo basicLocationRepo,
      UpdatePassengerCase updatePassengerCase,
      PassengerLongNameTipsConfigCase passengerLongNameTipsConfigCase,
      PassengerTopTipsConfigCase passengerTopTipsConfigCase, CmsManager cmsManager) {
    return new PassengerViewModel(basicLocationRepo, updatePassengerCase, passengerLongNameTipsConfigCase, passengerTopTipsConfigCase, cmsManager);
  }
}
