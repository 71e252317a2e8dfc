/*
 * Assigns the activity's trackerManager, cmsManager and agreementManager fields from Dagger
 * providers. injectMembers takes one instance from each provider in that order and hands it to the
 * matching static setter. Those setters can also be called alone to set a single field. The fields
 * are written directly, so they must stay accessible from this package.
 */
package com.melrefen.airlines.ui.flight.bookmile;

import com.melrefen.airlines.data.repo.agreement.AgreementManager;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class TicketBookPocessActivity_MembersInjector implements MembersInjector<TicketBookPocessActivity> {
  /**
   * Providers are stored rather than instances, and get() runs on every injectMembers call, so the
   * binding's scope decides whether two activities share an object.
   */
  private final Provider<TrackerManager> trackerManagerProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<AgreementManager> agreementManagerProvider;

  public TicketBookPocessActivity_MembersInjector(
      Provider<TrackerManager> trackerManagerProvider,
      Provider<CmsManager> cmsManagerProvider, Provider<AgreementManager> agreementManagerProvider) {
    this.trackerManagerProvider = trackerManagerProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.agreementManagerProvider = agreementManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the three providers in the same order.
   */
  public static MembersInjector<TicketBookPocessActivity> create(
      Provider<TrackerManager> trackerManagerProvider,
      Provider<CmsManager> cmsManagerProvider, Provider<AgreementManager> agreementManagerProvider) {
    return new TicketBookPocessActivity_MembersInjector(
      trackerManagerProvider,
      cmsManagerProvider, agreementManagerProvider);
  }

  /**
   * No null checks are made here, so whatever a provider returns is assigned as-is.
   */
  @Override
  public void injectMembers(TicketBookPocessActivity instance) {
    injectTrackerManager(instance, trackerManagerProvider.get());
    injectCmsManager(instance, cmsManagerProvider.get());
    injectAgreementManager(instance, agreementManagerProvider.get());
  }

  /**
   * The annotation records which activity field this setter writes.
   */
  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.bookmile.TicketBookPocessActivity.trackerManager")
  public static void injectTrackerManager(TicketBookPocessActivity instance,
      TrackerManager trackerManager) {
    instance.trackerManager = trackerManager;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.bookmile.TicketBookPocessActivity.cmsManager")
  public static void injectCmsManager(TicketBookPocessActivity instance, CmsManager cmsManager) {
    instance.cmsManager = cmsManager;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.bookmile.TicketBookPocessActivity.agreementManager")
  public static void injectAgreementManager(TicketBookPocessActivity instance,
      AgreementManager agreementManager) {
    instance.agreementManager = agreementManager;
  }
}
