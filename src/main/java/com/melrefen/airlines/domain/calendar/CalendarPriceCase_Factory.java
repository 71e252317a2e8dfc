/*
 * Builds CalendarPriceCase objects for Dagger from the same four dependencies as
 * CalendarBackPriceCase: a CalendarPriceRepo, a CalendarTagPriceResolver, a UserManager and a
 * CmsManager. The component calls create with four providers and then calls get for each case. get
 * resolves the providers in a fixed order and forwards the results to newInstance, which calls the
 * constructor directly.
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
public final class CalendarPriceCase_Factory implements Factory<CalendarPriceCase> {
  private final Provider<CalendarPriceRepo> calendarPriceRepoProvider;

  /**
   * Points at a Singleton-scoped binding, so caching of the resolver, if any, happens outside this
   * factory.
   */
  private final Provider<CalendarTagPriceResolver> calendarTagPriceResolverProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  public CalendarPriceCase_Factory(Provider<CalendarPriceRepo> calendarPriceRepoProvider,
      Provider<CalendarTagPriceResolver> calendarTagPriceResolverProvider,
      Provider<UserManager> userManagerProvider, Provider<CmsManager> cmsManagerProvider) {
    this.calendarPriceRepoProvider = calendarPriceRepoProvider;
    this.calendarTagPriceResolverProvider = calendarTagPriceResolverProvider;
    this.userManagerProvider = userManagerProvider;
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public CalendarPriceCase get() {
    // Every call resolves each provider again and returns a new case. Argument order follows the
    // constructor: repo, resolver, user manager, CMS manager.
    return newInstance(calendarPriceRepoProvider.get(), calendarTagPriceResolverProvider.get(), userManagerProvider.get(), cmsManagerProvider.get());
  }

  public static CalendarPriceCase_Factory create(
      Provider<CalendarPriceRepo> calendarPriceRepoProvider,
      Provider<CalendarTagPriceResolver> calendarTagPriceResolverProvider,
      Provider<UserManager> userManagerProvider, Provider<CmsManager> cmsManagerProvider) {
    return new CalendarPriceCase_Factory(calendarPriceRepoProvider, calendarTagPriceResolverProvider, userManagerProvider, cmsManagerProvider);
  }

  public static CalendarPriceCase newInstance(CalendarPriceRepo calendarPriceRepo,
      CalendarTagPriceResolver calendarTagPriceResolver, UserManager userManager,
      CmsManager cmsManager) {
    // Direct construction for callers that already have all four dependencies.
    return new CalendarPriceCase(calendarPriceRepo, calendarTagPriceResolver, userManager, cmsManager);
  }
}
