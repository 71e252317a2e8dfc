/*
 * Fills four fields of a PayOrderFragment: TrackerManager, AppPreferencesDataStore,
 * AgreementManager and HnaAnalytics. The constructor or create stores one provider per field.
 * injectMembers then pulls a value from each provider and passes it to the matching static inject
 * method, which assigns the field on the instance directly. Those static methods can also be
 * called alone to set one field without touching the providers.
 */
package com.melrefen.airlines.ui.order;

import com.melrefen.airlines.data.repo.agreement.AgreementManager;
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore;
import com.melrefen.airlines.domain.analytics.HnaAnalytics;
import com.melrefen.airlines.domain.tracker.TrackerManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PayOrderFragment_MembersInjector implements MembersInjector<PayOrderFragment> {
  // One provider per injected field; they are read only inside injectMembers and never at
  // construction, so a binding is resolved only when a fragment is injected.
  private final Provider<TrackerManager> trackerManagerProvider;

  private final Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider;

  private final Provider<AgreementManager> agreementManagerProvider;

  private final Provider<HnaAnalytics> hnaAnalyticsProvider;

  public PayOrderFragment_MembersInjector(Provider<TrackerManager> trackerManagerProvider,
      Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
      Provider<AgreementManager> agreementManagerProvider,
      Provider<HnaAnalytics> hnaAnalyticsProvider) {
    this.trackerManagerProvider = trackerManagerProvider;
    this.appPreferencesDataStoreProvider = appPreferencesDataStoreProvider;
    this.agreementManagerProvider = agreementManagerProvider;
    this.hnaAnalyticsProvider = hnaAnalyticsProvider;
  }

  public static MembersInjector<PayOrderFragment> create(
      Provider<TrackerManager> trackerManagerProvider,
      Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
      Provider<AgreementManager> agreementManagerProvider,
      Provider<HnaAnalytics> hnaAnalyticsProvider) {
    return new PayOrderFragment_MembersInjector(trackerManagerProvider, appPreferencesDataStoreProvider, agreementManagerProvider, hnaAnalyticsProvider);
  }

  @Override
  public void injectMembers(PayOrderFragment instance) {
    // Fields are set in declaration order, with one provider call each; if any provider throws,
    // the fields after it stay unset while earlier ones keep their new values.
    injectTrackerManager(instance, trackerManagerProvider.get());
    injectAppPreferencesDataStore(instance, appPreferencesDataStoreProvider.get());
    injectAgreementManager(instance, agreementManagerProvider.get());
    injectHnaAnalytics(instance, hnaAnalyticsProvider.get());
  }

  // The annotation names the exact target field, and the plain assignment below needs that field
  // to be non-private and reachable from this package.
  @InjectedFieldSignature("com.melrefen.airlines.ui.order.PayOrderFragment.trackerManager")
  public static void injectTrackerManager(PayOrderFragment instance,
      TrackerManager trackerManager) {
    instance.trackerManager = trackerManager;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.order.PayOrderFragment.appPreferencesDataStore")
  public static void injectAppPreferencesDataStore(PayOrderFragment instance,
      AppPreferencesDataStore appPreferencesDataStore) {
    instance.appPreferencesDataStore = appPreferencesDataStore;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.order.PayOrderFragment.agreementManager")
  public static void injectAgreementManager(PayOrderFragment instance,
      AgreementManager agreementManager) {
    instance.agreementManager = agreementManager;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.order.PayOrderFragment.hnaAnalytics")
  public static void injectHnaAnalytics(PayOrderFragment instance, HnaAnalytics hnaAnalytics) {
    instance.hnaAnalytics = hnaAnalytics;
  }
}
