/*
 * Builds CalendarBackPriceCase objects for Dagger from four dependencies: a CalendarPriceRepo, a
 * CalendarTagPriceResolver, a UserManager and a CmsManager, each behind a Provider. create stores
 * the providers, and get resolves all four on each call and passes them to newInstance in
 * constructor order. The resolver's own factory carries Singleton scope metadata, so whether one
 * resolver is shared across cases is settled by the component, not by this factory.
 */
package com.melrefen.airlines.domain.calendar;

import com.melrefen.airlines.repo.calendar.CalendarPriceRepo;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.user.UserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CalendarBackPriceCase_Factory implements Factory<CalendarBackPriceCase> {
  private final Provider<CalendarPriceRepo> calendarPriceRepoProvider;

  /**
   * The resolver binding is Singleton-scoped per its factory metadata, unlike the other three
   * dependencies here.
   */
  private final Provider<CalendarTagPriceResolver> calendarTagPriceResolverProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  public CalendarBackPriceCase_Factory(Provider<CalendarPriceRepo> calendarPriceRepoProvider,
      Provider<CalendarTagPriceResolver> calendarTagPriceResolverProvider,
      Provider<UserManager> userManagerProvider, Provider<CmsManager> cmsManagerProvider) {
    this.calendarPriceRepoProvider = calendarPriceRepoProvider;
    this.calendarTagPriceResolverProvider = calendarTagPriceResolverProvider;
    this.userManagerProvider = userManagerProvider;
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public CalendarBackPriceCase get() {
    // Resolves the repo, resolver, user manager and CMS manager in that order. The order must
    // match newInstance and the CalendarBackPriceCase constructor, because each argument goes to
    // the position with the same type.
    return newInstance(calendarPriceRepoProvider.get(), calendarTagPriceResolverProvider.get(), userManagerProvider.get(), cmsManagerProvider.get());
  }

  public static CalendarBackPriceCase_Factory create(
      Provider<CalendarPriceRepo> calendarPriceRepoProvider,
      Provider<CalendarTagPriceResolver> calendarTagPriceResolverProvider,
      Provider<UserManager> userManagerProvider, Provider<CmsManager> cmsManagerProvider) {
    return new CalendarBackPriceCase_Factory(calendarPriceRepoProvider, calendarTagPriceResolverProvider, userManagerProvider, cmsManagerProvider);
  }

  /**
   * Takes the four dependencies already resolved, for callers outside the Dagger graph.
   */
  public static CalendarBackPriceCase newInstance(CalendarPriceRepo calendarPriceRepo,
      CalendarTagPriceResolver calendarTagPriceResolver, UserManager userManager,
      CmsManager cmsManager) {
    return new CalendarBackPriceCase(calendarPriceRepo, calendarTagPriceResolver, userManager, cmsManager);
  }
}
