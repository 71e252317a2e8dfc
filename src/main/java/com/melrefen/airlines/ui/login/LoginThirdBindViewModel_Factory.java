/*
 * Builds a LoginThirdBindViewModel from six providers: one verify-code sending repository and five
 * login use-case objects. The constructor and static create() only store the providers. get() asks
 * each provider for an instance at call time and passes them, in a fixed order, to newInstance(),
 * which calls the view model constructor. Nothing is cached here, so each get() yields a new view
 * model. Any sharing of the dependencies depends on how each provider is bound.
 */
package com.melrefen.airlines.ui.login;

import com.melrefen.airlines.domain.auth.LoginCreateLiteUserCase;
import com.melrefen.airlines.domain.auth.LoginNetIdentityBindAccountAccountCase;
import com.melrefen.airlines.domain.auth.LoginNetIdentityBindMobileCase;
import com.melrefen.airlines.domain.auth.LoginThirdBindMobileCase;
import com.melrefen.airlines.domain.auth.LoginWechatBindAccountCase;
import com.melrefen.airlines.repo.smscode.VerifyCodeSendRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginThirdBindViewModel_Factory implements Factory<LoginThirdBindViewModel> {
  /**
   * Holding providers rather than instances delays resolving each dependency until get() runs.
   */
  private final Provider<VerifyCodeSendRepo> sendCodeRepoProvider;

  private final Provider<LoginWechatBindAccountCase> loginWechatBindAccountProvider;

  private final Provider<LoginThirdBindMobileCase> loginThirdBindMobileProvider;

  private final Provider<LoginNetIdentityBindAccountAccountCase> loginNetIdentityBindAccountAccountCaseProvider;

  private final Provider<LoginNetIdentityBindMobileCase> loginNetIdentityBindMobileCaseProvider;

  private final Provider<LoginCreateLiteUserCase> loginCreateLiteUserProvider;

  /**
   * All six parameter types differ, so a mismatched argument order between this constructor,
   * create() and newInstance() fails to compile instead of mixing up dependencies.
   */
  public LoginThirdBindViewModel_Factory(
      Provider<VerifyCodeSendRepo> sendCodeRepoProvider,
      Provider<LoginWechatBindAccountCase> loginWechatBindAccountProvider,
      Provider<LoginThirdBindMobileCase> loginThirdBindMobileProvider,
      Provider<LoginNetIdentityBindAccountAccountCase> loginNetIdentityBindAccountAccountCaseProvider,
      Provider<LoginNetIdentityBindMobileCase> loginNetIdentityBindMobileCaseProvider,
      Provider<LoginCreateLiteUserCase> loginCreateLiteUserProvider) {
    this.sendCodeRepoProvider = sendCodeRepoProvider;
    this.loginWechatBindAccountProvider = loginWechatBindAccountProvider;
    this.loginThirdBindMobileProvider = loginThirdBindMobileProvider;
    this.loginNetIdentityBindAccountAccountCaseProvider = loginNetIdentityBindAccountAccountCaseProvider;
    this.loginNetIdentityBindMobileCaseProvider = loginNetIdentityBindMobileCaseProvider;
    this.loginCreateLiteUserProvider = loginCreateLiteUserProvider;
  }

  @Override
  public LoginThirdBindViewModel get() {
    // The arguments are evaluated left to right, so sendCodeRepoProvider is resolved first. If any
    // provider throws, no view model is constructed.
    return newInstance(sendCodeRepoProvider.get(), loginWechatBindAccountProvider.get(), loginThirdBindMobileProvider.get(), loginNetIdentityBindAccountAccountCaseProvider.get(), loginNetIdentityBindMobileCaseProvider.get(), loginCreateLiteUserProvider.get());
  }

  /**
   * Static counterpart to the constructor, taking the same six providers in the same order.
   */
  public static LoginThirdBindViewModel_Factory create(
      Provider<VerifyCodeSendRepo> sendCodeRepoProvider,
      Provider<LoginWechatBindAccountCase> loginWechatBindAccountProvider,
      Provider<LoginThirdBindMobileCase> loginThirdBindMobileProvider,
      Provider<LoginNetIdentityBindAccountAccountCase> loginNetIdentityBindAccountAccountCaseProvider,
      Provider<LoginNetIdentityBindMobileCase> loginNetIdentityBindMobileCaseProvider,
      Provider<LoginCreateLiteUserCase> loginCreateLiteUserProvider) {
    return new LoginThirdBindViewModel_Factory(sendCodeRepoProvider, loginWechatBindAccountProvider, loginThirdBindMobileProvider, loginNetIdentityBindAccountAccountCaseProvider, loginNetIdentityBindMobileCaseProvider, loginCreateLiteUserProvider);
  }

  /**
   * Lets a caller that already holds the six dependencies build the view model without going
   * through providers.
   */
  public static LoginThirdBindViewModel newInstance(VerifyCodeSendRepo sendCodeRepo,
      LoginWechatBindAccountCase loginWechatBindAccountCase,
      LoginThirdBindMobileCase loginThirdBindMobileCase,
      LoginNetIdentityBindAccountAccountCase loginNetIdentityBindAccountAccountCase,
      LoginNetIdentityBindMobileCase loginNetIdentityBindMobileCase,
      LoginCreateLiteUserCase loginCreateLiteUserCase) {
    return new LoginThirdBindViewModel(sendCodeRepo, loginWechatBindAccountCase, loginThirdBindMobileCase, loginNetIdentityBindAccountAccountCase, loginNetIdentityBindMobileCase, loginCreateLiteUserCase);
  }
}
