/*
 * Builds PriceCalendarViewModel from four providers. The factory only stores the providers. Each
 * call to get pulls one value from each provider and passes them to newInstance, which calls the
 * constructor directly. Nothing is cached, so every get returns a new view model. Whether its
 * dependencies are shared depends on how each provider is scoped. Argument order is the same in
 * the constructor, create and newInstance, and it must match the PriceCalendarViewModel
 * constructor.
 */
package com.melrefen.airlines.ui.pricecalendar;

import com.melrefen.airlines.domain.calendar.CalendarTagPriceResolver;
import com.melrefen.airlines.domain.calendar.ObserveFestivalCase;
import com.melrefen.airlines.domain.calendar.ObservePlusCalendarCase;
import com.melrefen.airlines.repo.user.UserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * An empty ScopeMetadata marks the binding as unscoped, so Dagger may call get many times.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PriceCalendarViewModel_Factory implements Factory<PriceCalendarViewModel> {
   private final Provider<ObserveFestivalCase> observeFestivalCaseProvider;

   private final Provider<ObservePlusCalendarCase> observePlusCalendarCaseProvider;

   private final Provider<UserManager> userManagerProvider;

   private final Provider<CalendarTagPriceResolver> calendarTagPriceResolverProvider;

   public PriceCalendarViewModel_Factory(Provider<ObserveFestivalCase> observeFestivalCaseProvider,
      Provider<ObservePlusCalendarCase> observePlusCalendarCaseProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CalendarTagPriceResolver> calendarTagPriceResolverProvider) {
     this.observeFestivalCaseProvider = observeFestivalCaseProvider;
     this.observePlusCalendarCaseProvider = observePlusCalendarCaseProvider;
     this.userManagerProvider = userManagerProvider;
     this.calendarTagPriceResolverProvider = calendarTagPriceResolverProvider;
   }

   @Override
   public PriceCalendarViewModel get() {
     // Provider.get runs once per dependency on every call. A provider that is not scoped
     // therefore hands each new view model fresh instances.
     return newInstance(observeFestivalCaseProvider.get(), observePlusCalendarCaseProvider.get(), userManagerProvider.get(), calendarTagPriceResolverProvider.get());
   }

   public static PriceCalendarViewModel_Factory create(
      Provider<ObserveFestivalCase> observeFestivalCaseProvider,
      Provider<ObservePlusCalendarCase> observePlusCalendarCaseProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CalendarTagPriceResolver> calendarTagPriceResolverProvider) {
    // create is a static wrapper around the constructor. It stores the providers without calling
    // any of them.
    return new PriceCalendarViewModel_Factory(observeFestivalCaseProvider, observePlusCalendarCaseProvider, userManagerProvider, calendarTagPriceResolverProvider);
  }

  public static PriceCalendarViewModel newInstance(ObserveFestivalCase observeFestivalCase,
      ObservePlusCalendarCase observePlusCalendarCase, UserManager userManager,
      CalendarTagPriceResolver calendarTagPriceResolver) {
    // Lets code that already holds the four dependencies build the view model without any
    // providers.
    return new PriceCalendarViewModel(observeFestivalCase, observePlusCalendarCase, userManager, calendarTagPriceResolver);
  }
}
