/*
 * Assigns LoginFragment's agreementManager field from a Provider. The constructor and static
 * create() only store the provider. injectMembers resolves one AgreementManager on each call and
 * delegates to the static injectAgreementManager, which writes the field.
 */
package com.melrefen.airlines.ui.login;

import com.melrefen.airlines.data.repo.agreement.AgreementManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<AgreementManager> agreementManagerProvider;

  public LoginFragment_MembersInjector(Provider<AgreementManager> agreementManagerProvider) {
    this.agreementManagerProvider = agreementManagerProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<AgreementManager> agreementManagerProvider) {
    return new LoginFragment_MembersInjector(agreementManagerProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // The provider is resolved at injection time, not when this injector is built.
    injectAgreementManager(instance, agreementManagerProvider.get());
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.login.LoginFragment.agreementManager")
  public static void injectAgreementManager(LoginFragment instance,
      AgreementManager agreementManager) {
    // Assigned directly from this class, so the agreementManager field must be visible within the
    // package.
    instance.agreementManager = agreementManager;
  }
}
