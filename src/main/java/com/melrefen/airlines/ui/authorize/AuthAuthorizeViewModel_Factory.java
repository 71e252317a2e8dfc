/*
 * Builds AuthAuthorizeViewModel instances for Dagger from four providers: a SavedStateHandle, an
 * application-qualified Context, and the two third-party authorize use cases. The constructor only
 * stores the providers. Each get() pulls one value from every provider and passes them to
 * newInstance, so nothing is cached here. create wraps the providers, while newInstance builds a
 * view model from values the caller already holds.
 */
package com.melrefen.airlines.ui.authorize;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.melrefen.airlines.domain.auth.GetThirdPartyAuthorizeInfoCase;
import com.melrefen.airlines.domain.auth.SubmitThirdPartyAuthorizeCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AuthAuthorizeViewModel_Factory implements Factory<AuthAuthorizeViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<GetThirdPartyAuthorizeInfoCase> getThirdPartyAuthorizeInfoCaseProvider;

  private final Provider<SubmitThirdPartyAuthorizeCase> submitThirdPartyAuthorizeCaseProvider;

  public AuthAuthorizeViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> contextProvider,
      Provider<GetThirdPartyAuthorizeInfoCase> getThirdPartyAuthorizeInfoCaseProvider,
      Provider<SubmitThirdPartyAuthorizeCase> submitThirdPartyAuthorizeCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contextProvider = contextProvider;
    this.getThirdPartyAuthorizeInfoCaseProvider = getThirdPartyAuthorizeInfoCaseProvider;
    this.submitThirdPartyAuthorizeCaseProvider = submitThirdPartyAuthorizeCaseProvider;
  }

  @Override
  public AuthAuthorizeViewModel get() {
    // Providers are queried on every call, in constructor argument order, and each call returns a
    // new view model.
    return newInstance(savedStateHandleProvider.get(), contextProvider.get(), getThirdPartyAuthorizeInfoCaseProvider.get(), submitThirdPartyAuthorizeCaseProvider.get());
  }

  public static AuthAuthorizeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider,
      Provider<GetThirdPartyAuthorizeInfoCase> getThirdPartyAuthorizeInfoCaseProvider,
      Provider<SubmitThirdPartyAuthorizeCase> submitThirdPartyAuthorizeCaseProvider) {
    return new AuthAuthorizeViewModel_Factory(savedStateHandleProvider, contextProvider, getThirdPartyAuthorizeInfoCaseProvider, submitThirdPartyAuthorizeCaseProvider);
  }

  public static AuthAuthorizeViewModel newInstance(SavedStateHandle savedStateHandle,
      Context context, GetThirdPartyAuthorizeInfoCase getThirdPartyAuthorizeInfoCase,
      SubmitThirdPartyAuthorizeCase submitThirdPartyAuthorizeCase) {
    return new AuthAuthorizeViewModel(savedStateHandle, context, getThirdPartyAuthorizeInfoCase, submitThirdPartyAuthorizeCase);
  }
}
