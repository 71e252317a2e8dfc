/*
 * Builds LogoutCase objects for Dagger injection by holding one javax.inject.Provider per
 * constructor dependency and resolving them only when an instance is asked for. The constructor
 * and create both just store the ten providers. get pulls one value from each provider and passes
 * them in a fixed order to newInstance, which calls the LogoutCase constructor. The static
 * newInstance lets a caller that already holds every dependency build a LogoutCase without
 * providers. No state is kept between calls beyond the stored providers.
 */
package com.melrefen.airlines.domain.auth;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.activity.ActivityLocalDataSource;
import com.melrefen.airlines.data.repo.auth.AuthRepo;
import com.melrefen.airlines.data.repo.flight.FlightLocalDataSource;
import com.melrefen.airlines.data.repo.plus.PlusLocalDataSource;
import com.melrefen.airlines.data.repo.trips.UserTripInfoLocalDataSource;
import com.melrefen.airlines.data.repo.user.UserRepo;
import com.melrefen.airlines.push.IPushManager;
import com.melrefen.apm.analytics.ApmAnalytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The factory keeps no built instance, so each get call constructs a new LogoutCase object.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LogoutCase_Factory implements Factory<LogoutCase> {
  // Providers are stored unresolved, and each one is asked for a value only when get runs, once
  // per get call.
  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<UserRepo> userRepoProvider;

  private final Provider<PlusLocalDataSource> plusLocalDataSourceProvider;

  private final Provider<LogoutSyncH5Case> logoutSyncH5CaseProvider;

  private final Provider<ApmAnalytics> apmAnalyticsProvider;

  private final Provider<IPushManager> iPushManagerProvider;

  private final Provider<ActivityLocalDataSource> activityLocalDataSourceProvider;

  private final Provider<FlightLocalDataSource> flightLocalDataSourceProvider;

  private final Provider<UserTripInfoLocalDataSource> tripLocalDataSourceProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  // The parameter order here matches create, the order in which get forwards values and the
  // LogoutCase constructor. Adding or removing a dependency means changing the fields, this
  // constructor, create, get and newInstance together, or values land in the wrong positions.
  public LogoutCase_Factory(Provider<AuthRepo> authRepoProvider,
      Provider<UserRepo> userRepoProvider,
      Provider<PlusLocalDataSource> plusLocalDataSourceProvider,
      Provider<LogoutSyncH5Case> logoutSyncH5CaseProvider, Provider<ApmAnalytics> apmAnalyticsProvider,
      Provider<IPushManager> iPushManagerProvider,
      Provider<ActivityLocalDataSource> activityLocalDataSourceProvider,
      Provider<FlightLocalDataSource> flightLocalDataSourceProvider,
      Provider<UserTripInfoLocalDataSource> tripLocalDataSourceProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.authRepoProvider = authRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.plusLocalDataSourceProvider = plusLocalDataSourceProvider;
    this.logoutSyncH5CaseProvider = logoutSyncH5CaseProvider;
    this.apmAnalyticsProvider = apmAnalyticsProvider;
    this.iPushManagerProvider = iPushManagerProvider;
    this.activityLocalDataSourceProvider = activityLocalDataSourceProvider;
    this.flightLocalDataSourceProvider = flightLocalDataSourceProvider;
    this.tripLocalDataSourceProvider = tripLocalDataSourceProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public LogoutCase get() {
    // Java evaluates arguments left to right, so the providers are asked in field order, authRepo
    // first and dispatchers last. An exception from any provider stops the build before the
    // LogoutCase constructor runs, and the providers after it are never asked.
    return newInstance(authRepoProvider.get(), userRepoProvider.get(), plusLocalDataSourceProvider.get(), logoutSyncH5CaseProvider.get(), apmAnalyticsProvider.get(), iPushManagerProvider.get(), activityLocalDataSourceProvider.get(), flightLocalDataSourceProvider.get(), tripLocalDataSourceProvider.get(), dispatchersProvider.get());
  }

  public static LogoutCase_Factory create(Provider<AuthRepo> authRepoProvider,
                                          Provider<UserRepo> userRepoProvider,
                                          Provider<PlusLocalDataSource> plusLocalDataSourceProvider,
                                          Provider<LogoutSyncH5Case> logoutSyncH5CaseProvider,
                                          Provider<ApmAnalytics> apmAnalyticsProvider,
                                          Provider<IPushManager> iPushManagerProvider,
                                          Provider<ActivityLocalDataSource> activityLocalDataSourceProvider,
                                          Provider<FlightLocalDataSource> flightLocalDataSourceProvider,
                                          Provider<UserTripInfoLocalDataSource> tripLocalDataSourceProvider,
                                          Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    // Static entry point that does exactly what the constructor does, with the same argument
    // order.
    return new LogoutCase_Factory(authRepoProvider, userRepoProvider, plusLocalDataSourceProvider, logoutSyncH5CaseProvider, apmAnalyticsProvider, iPushManagerProvider, activityLocalDataSourceProvider, flightLocalDataSourceProvider, tripLocalDataSourceProvider, dispatchersProvider);
  }

  public static LogoutCase newInstance(AuthRepo authRepo, UserRepo userRepo,
      PlusLocalDataSource plusLocalDataSource, LogoutSyncH5Case logoutSyncH5Case,
      ApmAnalytics apmAnalytics, IPushManager iPushManager,
      ActivityLocalDataSource activityLocalDataSource, FlightLocalDataSource flightLocalDataSource,
      UserTripInfoLocalDataSource tripLocalDataSource,
      CoroutinesDispatcherProvider dispatchers) {
    // Arguments go straight to the LogoutCase constructor in the same positions, and nothing is
    // checked for null here.
    return new LogoutCase(authRepo, userRepo, plusLocalDataSource, logoutSyncH5Case, apmAnalytics, iPushManager, activityLocalDataSource, flightLocalDataSource, tripLocalDataSource, dispatchers);
  }
}
