/*
 * Dagger factory that builds SpecialTicketViewModel from four dependencies: the special flight
 * case, the banner case, the ticket sorter and the CMS manager. The component calls create once
 * with four providers. Each get then asks every provider for a value and passes the values, in
 * that order, to newInstance, which runs the ViewModel constructor. Whether get receives shared or
 * new dependencies depends on each provider's scope, not on this class.
 */
package com.melrefen.airlines.ui.hotsale;

import com.melrefen.airlines.domain.hotsale.SpecialFlightCase;
import com.melrefen.airlines.domain.hotsale.SpecialTicketBannerCase;
import com.melrefen.airlines.domain.hotsale.SpecialTicketSorter;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SpecialTicketViewModel_Factory implements Factory<SpecialTicketViewModel> {
  /**
   * Providers are kept rather than their values, so dependencies are resolved at each get call
   * instead of when the factory is built.
   */
  private final Provider<SpecialFlightCase> specialFlightCaseProvider;

  private final Provider<SpecialTicketBannerCase> specialTicketBannerCaseProvider;

  private final Provider<SpecialTicketSorter> specialTicketSorterProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  public SpecialTicketViewModel_Factory(Provider<SpecialFlightCase> specialFlightCaseProvider,
      Provider<SpecialTicketBannerCase> specialTicketBannerCaseProvider,
      Provider<SpecialTicketSorter> specialTicketSorterProvider,
      Provider<CmsManager> cmsManagerProvider) {
    this.specialFlightCaseProvider = specialFlightCaseProvider;
    this.specialTicketBannerCaseProvider = specialTicketBannerCaseProvider;
    this.specialTicketSorterProvider = specialTicketSorterProvider;
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public SpecialTicketViewModel get() {
    return newInstance(specialFlightCaseProvider.get(), specialTicketBannerCaseProvider.get(), specialTicketSorterProvider.get(), cmsManagerProvider.get());
  }

  public static SpecialTicketViewModel_Factory create(
      Provider<SpecialFlightCase> specialFlightCaseProvider,
      Provider<SpecialTicketBannerCase> specialTicketBannerCaseProvider,
      Provider<SpecialTicketSorter> specialTicketSorterProvider,
      Provider<CmsManager> cmsManagerProvider) {
    return new SpecialTicketViewModel_Factory(specialFlightCaseProvider, specialTicketBannerCaseProvider, specialTicketSorterProvider, cmsManagerProvider);
  }

  /**
   * Calls the constructor directly without providers and follows its parameter order, so
   * reordering the constructor means this call and get must change together.
   */
  public static SpecialTicketViewModel newInstance(SpecialFlightCase specialFlightCase,
      SpecialTicketBannerCase specialTicketBannerCase,
      SpecialTicketSorter specialTicketSorter, CmsManager cmsManager) {
    return new SpecialTicketViewModel(specialFlightCase, specialTicketBannerCase, specialTicketSorter, cmsManager);
  }
}
