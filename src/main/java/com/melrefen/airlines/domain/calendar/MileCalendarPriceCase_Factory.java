/*
 * Builds MileCalendarPriceCase objects for Dagger from a CalendarPriceRepo and a
 * CalendarTagPriceResolver. Unlike the other calendar price cases, it takes no UserManager or
 * CmsManager. create stores both providers, and get resolves them in constructor order on each
 * call.
 */
package com.melrefen.airlines.domain.calendar;

import com.melrefen.airlines.repo.calendar.CalendarPriceRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MileCalendarPriceCase_Factory implements Factory<MileCalendarPriceCase> {
  private final Provider<CalendarPriceRepo> calendarPriceRepoProvider;

  /**
   * Refers to the Singleton-scoped resolver binding, which the component may hand out as one
   * shared instance.
   */
  private final Provider<CalendarTagPriceResolver> calendarTagPriceResolverProvider;

  public MileCalendarPriceCase_Factory(Provider<CalendarPriceRepo> calendarPriceRepoProvider,
      Provider<CalendarTagPriceResolver> calendarTagPriceResolverProvider) {
    this.calendarPriceRepoProvider = calendarPriceRepoProvider;
    this.calendarTagPriceResolverProvider = calendarTagPriceResolverProvider;
  }

  @Override
  public MileCalendarPriceCase get() {
    // The repo is resolved before the resolver; newInstance expects them in that order.
    return newInstance(calendarPriceRepoProvider.get(), calendarTagPriceResolverProvider.get());
  }

  public static MileCalendarPriceCase_Factory create(
      Provider<CalendarPriceRepo> calendarPriceRepoProvider,
      Provider<CalendarTagPriceResolver> calendarTagPriceResolverProvider) {
    return new MileCalendarPriceCase_Factory(calendarPriceRepoProvider, calendarTagPriceResolverProvider);
  }

  public static MileCalendarPriceCase newInstance(CalendarPriceRepo calendarPriceRepo,
      CalendarTagPriceResolver calendarTagPriceResolver) {
    // Direct construction with no provider lookups.
    return new MileCalendarPriceCase(calendarPriceRepo, calendarTagPriceResolver);
  }
}
