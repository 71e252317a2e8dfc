/*
 * Builds CheckBookRuleCase objects from five dependencies: the application Context, a GetUserCase,
 * a FetchBookPlusDialogConfigCase, a FlightDetailsStudentsCase and a UserManager. Each is held as
 * a Dagger provider and resolved only inside get(), which passes them in constructor order to
 * newInstance(). Two of the inputs are themselves case objects from the domain and UI packages, so
 * a CheckBookRuleCase is built on top of them.
 */
package com.melrefen.airlines.domain.flight;

import android.content.Context;

import com.melrefen.airlines.domain.plus.FetchBookPlusDialogConfigCase;
import com.melrefen.airlines.domain.user.GetUserCase;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.ui.flight.detail.FlightDetailsStudentsCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CheckBookRuleCase_Factory implements Factory<CheckBookRuleCase> {
  private final Provider<Context> contextProvider;

  /**
   * Whatever the field name suggests, this provider supplies a GetUserCase.
   */
  private final Provider<GetUserCase> getUserInfoProvider;

  private final Provider<FetchBookPlusDialogConfigCase> fetchBookPlusDialogConfigCaseProvider;

  /**
   * This provider supplies a FlightDetailsStudentsCase, and the field and parameter names do not
   * match that type.
   */
  private final Provider<FlightDetailsStudentsCase> flightDetailsDialogCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  public CheckBookRuleCase_Factory(Provider<Context> contextProvider,
      Provider<GetUserCase> getUserInfoProvider,
      Provider<FetchBookPlusDialogConfigCase> fetchBookPlusDialogConfigCaseProvider,
      Provider<FlightDetailsStudentsCase> flightDetailsDialogCaseProvider,
      Provider<UserManager> userManagerProvider) {
    this.contextProvider = contextProvider;
    this.getUserInfoProvider = getUserInfoProvider;
    this.fetchBookPlusDialogConfigCaseProvider = fetchBookPlusDialogConfigCaseProvider;
    this.flightDetailsDialogCaseProvider = flightDetailsDialogCaseProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public CheckBookRuleCase get() {
    // All five providers are read on each call, in the same order as the newInstance() parameters,
    // so every case returned is a new object whose inputs are resolved at that call.
    return newInstance(contextProvider.get(), getUserInfoProvider.get(), fetchBookPlusDialogConfigCaseProvider.get(), flightDetailsDialogCaseProvider.get(), userManagerProvider.get());
  }

  public static CheckBookRuleCase_Factory create(Provider<Context> contextProvider,
      Provider<GetUserCase> getUserInfoProvider,
      Provider<FetchBookPlusDialogConfigCase> fetchBookPlusDialogConfigCaseProvider,
      Provider<FlightDetailsStudentsCase> flightDetailsDialogCaseProvider,
      Provider<UserManager> userManagerProvider) {
    return new CheckBookRuleCase_Factory(contextProvider, getUserInfoProvider, fetchBookPlusDialogConfigCaseProvider, flightDetailsDialogCaseProvider, userManagerProvider);
  }

  public static CheckBookRuleCase newInstance(Context context, GetUserCase getUserInfo,
      FetchBookPlusDialogConfigCase fetchBookPlusDialogConfigCase,
      FlightDetailsStudentsCase flightDetailsDialogCase, UserManager userManager) {
    return new CheckBookRuleCase(context, getUserInfo, fetchBookPlusDialogConfigCase, flightDetailsDialogCase, userManager);
  }
}
