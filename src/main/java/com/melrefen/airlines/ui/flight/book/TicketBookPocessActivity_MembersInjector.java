/*
 * Fills the five dependency fields of a TicketBookPocessActivity: a tracker manager, a CMS
 * manager, an analytics object, a flight-booking repository and an agreement manager. Each field
 * has its own provider. injectMembers pulls one value from each provider and writes it into the
 * activity through a static per-field setter. Those setters are public and static, so other code
 * can set a single field without building this object.
 */
package com.melrefen.airlines.ui.flight.book;

import com.melrefen.airlines.data.repo.agreement.AgreementManager;
import com.melrefen.airlines.data.repo.book.BookFlightRepo;
import com.melrefen.airlines.domain.analytics.HnaAnalytics;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TicketBookPocessActivity_MembersInjector implements MembersInjector<TicketBookPocessActivity> {
  /**
   * Each provider is asked again on every injectMembers call. Whether an activity gets a shared
   * object or a fresh one depends on the binding behind the provider, not on this class.
   */
  private final Provider<TrackerManager> trackerManagerProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<HnaAnalytics> hnaAnalyticsProvider;

  private final Provider<BookFlightRepo> bookFlightRepoProvider;

  private final Provider<AgreementManager> agreementManagerProvider;

  public TicketBookPocessActivity_MembersInjector(Provider<TrackerManager> trackerManagerProvider,
      Provider<CmsManager> cmsManagerProvider, Provider<HnaAnalytics> hnaAnalyticsProvider,
      Provider<BookFlightRepo> bookFlightRepoProvider,
      Provider<AgreementManager> agreementManagerProvider) {
    this.trackerManagerProvider = trackerManagerProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.hnaAnalyticsProvider = hnaAnalyticsProvider;
    this.bookFlightRepoProvider = bookFlightRepoProvider;
    this.agreementManagerProvider = agreementManagerProvider;
  }

  /**
   * Does the same as the constructor. All five arguments are passed by position, so the parameter
   * order here must match the constructor's.
   */
  public static MembersInjector<TicketBookPocessActivity> create(
      Provider<TrackerManager> trackerManagerProvider,
      Provider<CmsManager> cmsManagerProvider, Provider<HnaAnalytics> hnaAnalyticsProvider,
      Provider<BookFlightRepo> bookFlightRepoProvider,
      Provider<AgreementManager> agreementManagerProvider) {
    return new TicketBookPocessActivity_MembersInjector(trackerManagerProvider, cmsManagerProvider, hnaAnalyticsProvider, bookFlightRepoProvider, agreementManagerProvider);
  }

  @Override
  public void injectMembers(TicketBookPocessActivity instance) {
    // Fields are set in a fixed order, tracker manager first and agreement manager last. If a
    // get() throws, the earlier fields stay set and the later ones are left untouched.
    injectTrackerManager(instance, trackerManagerProvider.get());
    injectCmsManager(instance, cmsManagerProvider.get());
    injectHnaAnalytics(instance, hnaAnalyticsProvider.get());
    injectBookFlightRepo(instance, bookFlightRepoProvider.get());
    injectAgreementManager(instance, agreementManagerProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so a null argument simply clears it. The field
   * must stay non-private for this same-package assignment to compile, and the annotation string
   * must name it exactly.
   */
  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.book.TicketBookPocessActivity.trackerManager")
  public static void injectTrackerManager(TicketBookPocessActivity instance,
      TrackerManager trackerManager) {
    instance.trackerManager = trackerManager;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.book.TicketBookPocessActivity.cmsManager")
  public static void injectCmsManager(TicketBookPocessActivity instance, CmsManager cmsManager) {
    instance.cmsManager = cmsManager;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.book.TicketBookPocessActivity.hnaAnalytics")
  public static void injectHnaAnalytics(TicketBookPocessActivity instance,
      HnaAnalytics hnaAnalytics) {
    instance.hnaAnalytics = hnaAnalytics;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.book.TicketBookPocessActivity.bookFlightRepo")
  public static void injectBookFlightRepo(TicketBookPocessActivity instance,
      BookFlightRepo bookFlightRepo) {
    instance.bookFlightRepo = bookFlightRepo;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.book.TicketBookPocessActivity.agreementManager")
  public static void injectAgreementManager(TicketBookPocessActivity instance,
      AgreementManager agreementManager) {
    instance.agreementManager = agreementManager;
  }
}
