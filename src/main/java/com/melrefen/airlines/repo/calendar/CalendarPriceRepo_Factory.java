/*
 * Creates CalendarPriceRepo objects for Dagger from four providers: two API services, plus a
 * request mapper and a result mapper for the price calendar. The factory only stores the
 * providers. get() resolves all four on each call and hands them to newInstance, so every call
 * produces a separate repo. create wraps providers into a factory, while newInstance builds the
 * repo from dependencies that are already resolved.
 */
package com.melrefen.airlines.repo.calendar;

import com.melrefen.airlines.api.eye.EyeApiService;
import com.melrefen.airlines.data.mappers.calendar.PriceCalendarRequestMapper;
import com.melrefen.airlines.data.mappers.calendar.PriceCalendarResultMapper;
import com.melrefen.airlines.repo.common.HnaApiService;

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
public final class CalendarPriceRepo_Factory implements Factory<CalendarPriceRepo> {
  // Each provider field is final and set once in the constructor, so the factory never replaces a
  // provider after it is built.
  private final Provider<HnaApiService> hnaApiServiceProvider;

  private final Provider<EyeApiService> eyeApiServiceProvider;

  private final Provider<PriceCalendarRequestMapper> calendarRequestMapperProvider;

  private final Provider<PriceCalendarResultMapper> calendarResultMapperProvider;

  public CalendarPriceRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider,
      Provider<EyeApiService> eyeApiServiceProvider,
      Provider<PriceCalendarRequestMapper> calendarRequestMapperProvider,
      Provider<PriceCalendarResultMapper> calendarResultMapperProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
    this.eyeApiServiceProvider = eyeApiServiceProvider;
    this.calendarRequestMapperProvider = calendarRequestMapperProvider;
    this.calendarResultMapperProvider = calendarResultMapperProvider;
  }

  @Override
  public CalendarPriceRepo get() {
    // Order follows the CalendarPriceRepo constructor: HNA service, Eye service, request mapper,
    // result mapper.
    return newInstance(hnaApiServiceProvider.get(), eyeApiServiceProvider.get(), calendarRequestMapperProvider.get(), calendarResultMapperProvider.get());
  }

  public static CalendarPriceRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider,
      Provider<EyeApiService> eyeApiServiceProvider,
      Provider<PriceCalendarRequestMapper> calendarRequestMapperProvider,
      Provider<PriceCalendarResultMapper> calendarResultMapperProvider) {
    return new CalendarPriceRepo_Factory(hnaApiServiceProvider, eyeApiServiceProvider, calendarRequestMapperProvider, calendarResultMapperProvider);
  }

  public static CalendarPriceRepo newInstance(HnaApiService hnaApiService,
      EyeApiService eyeApiService, PriceCalendarRequestMapper calendarRequestMapper,
      PriceCalendarResultMapper calendarResultMapper) {
    // Plain constructor call with no null checks of its own, so nulls passed here reach the repo
    // unchanged.
    return new CalendarPriceRepo(hnaApiService, eyeApiService, calendarRequestMapper, calendarResultMapper);
  }
}
