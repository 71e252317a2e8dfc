/*
 * Builds LoginViewModel instances for Dagger from sixteen dependency providers, one per
 * constructor parameter. The constructor and create() only store the providers, and nothing is
 * resolved until get() runs. get() pulls one value from every provider and passes them by position
 * to newInstance, which calls the LoginViewModel constructor. newInstance is static, so code that
 * already holds the sixteen objects can build the view model without any providers.
 */
package com.melrefen.airlines.ui.login;

import com.melrefen.airlines.domain.auth.CloseLoginRemindCase;
import com.melrefen.airlines.domain.auth.LoginCase;
import com.melrefen.airlines.domain.auth.LoginConfigCase;
import com.melrefen.airlines.domain.auth.LoginCreateLiteUserCase;
import com.melrefen.airlines.domain.auth.LoginMobOneLoginCase;
import com.melrefen.airlines.domain.auth.LoginNetIdentityAuthCase;
import com.melrefen.airlines.domain.auth.LoginNetIdentityCase;
import com.melrefen.airlines.domain.auth.LoginOneLoginCase;
import com.melrefen.airlines.domain.auth.LoginQuickCase;
import com.melrefen.airlines.domain.auth.LoginThirdCase;
import com.melrefen.airlines.domain.auth.LoginVerifyCodeCase;
import com.melrefen.airlines.domain.auth.LoginWechatAuthCase;
import com.melrefen.airlines.domain.config.ConfigServiceCase;
import com.melrefen.airlines.domain.config.GetRegisterPageUrlCase;
import com.melrefen.airlines.domain.config.MemberAdCase;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Each get() call ends in new LoginViewModel, so this factory never caches or reuses a view model;
 * any limit on its lifetime has to come from whoever calls get().
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * Providers are kept instead of resolved values, so each dependency is fetched when a view model
   * is built, not when the factory is built; whether a provider hands back a shared or a fresh
   * object is decided by its own binding.
   */
  private final Provider<MemberAdCase> memberAdCaseProvider;

  private final Provider<ConfigServiceCase> configServiceCaseProvider;

  private final Provider<LoginCase> loginCaseProvider;

  private final Provider<LoginQuickCase> loginQuickCaseProvider;

  private final Provider<LoginThirdCase> loginThirdCaseProvider;

  private final Provider<LoginOneLoginCase> loginOneLoginCaseProvider;

  private final Provider<LoginMobOneLoginCase> loginMobOneLoginCaseProvider;

  private final Provider<LoginWechatAuthCase> loginWechatAuthCaseProvider;

  private final Provider<LoginNetIdentityAuthCase> loginNetIdentityAuthCaseProvider;

  private final Provider<LoginNetIdentityCase> loginNetIdentityCaseProvider;

  private final Provider<LoginVerifyCodeCase> loginVerifyCodeCaseProvider;

  private final Provider<LoginCreateLiteUserCase> loginCreateLiteUserCaseProvider;

  private final Provider<LoginConfigCase> loginConfigCaseProvider;

  private final Provider<CloseLoginRemindCase> closeLoginRemindCaseProvider;

  private final Provider<GetRegisterPageUrlCase> getRegisterPageUrlCaseProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  /**
   * The sixteen providers are stored as given with no null check, so a null provider only shows up
   * as a NullPointerException when get() first dereferences it.
   */
  public LoginViewModel_Factory(Provider<MemberAdCase> memberAdCaseProvider,
      Provider<ConfigServiceCase> configServiceCaseProvider,
      Provider<LoginCase> loginCaseProvider, Provider<LoginQuickCase> loginQuickCaseProvider,
      Provider<LoginThirdCase> loginThirdCaseProvider,
      Provider<LoginOneLoginCase> loginOneLoginCaseProvider,
      Provider<LoginMobOneLoginCase> loginMobOneLoginCaseProvider,
      Provider<LoginWechatAuthCase> loginWechatAuthCaseProvider,
      Provider<LoginNetIdentityAuthCase> loginNetIdentityAuthCaseProvider,
      Provider<LoginNetIdentityCase> loginNetIdentityCaseProvider,
      Provider<LoginVerifyCodeCase> loginVerifyCodeCaseProvider,
      Provider<LoginCreateLiteUserCase> loginCreateLiteUserCaseProvider,
      Provider<LoginConfigCase> loginConfigCaseProvider,
      Provider<CloseLoginRemindCase> closeLoginRemindCaseProvider,
      Provider<GetRegisterPageUrlCase> getRegisterPageUrlCaseProvider,
      Provider<CmsManager> cmsManagerProvider) {
    // Plain assignments; the factory keeps no other state, so one factory can serve any number of
    // get() calls.
    this.memberAdCaseProvider = memberAdCaseProvider;
    this.configServiceCaseProvider = configServiceCaseProvider;
    this.loginCaseProvider = loginCaseProvider;
    this.loginQuickCaseProvider = loginQuickCaseProvider;
    this.loginThirdCaseProvider = loginThirdCaseProvider;
    this.loginOneLoginCaseProvider = loginOneLoginCaseProvider;
    this.loginMobOneLoginCaseProvider = loginMobOneLoginCaseProvider;
    this.loginWechatAuthCaseProvider = loginWechatAuthCaseProvider;
    this.loginNetIdentityAuthCaseProvider = loginNetIdentityAuthCaseProvider;
    this.loginNetIdentityCaseProvider = loginNetIdentityCaseProvider;
    this.loginVerifyCodeCaseProvider = loginVerifyCodeCaseProvider;
    this.loginCreateLiteUserCaseProvider = loginCreateLiteUserCaseProvider;
    this.loginConfigCaseProvider = loginConfigCaseProvider;
    this.closeLoginRemindCaseProvider = closeLoginRemindCaseProvider;
    this.getRegisterPageUrlCaseProvider = getRegisterPageUrlCaseProvider;
    this.cmsManagerProvider = cmsManagerProvider;
  }

  /**
   * Providers are queried left to right in the constructor's parameter order; if one provider's
   * get() throws, the later providers are not queried and no view model is built.
   */
  @Override
  public LoginViewModel get() {
    return newInstance(memberAdCaseProvider.get(), configServiceCaseProvider.get(), loginCaseProvider.get(), loginQuickCaseProvider.get(), loginThirdCaseProvider.get(), loginOneLoginCaseProvider.get(), loginMobOneLoginCaseProvider.get(), loginWechatAuthCaseProvider.get(), loginNetIdentityAuthCaseProvider.get(), loginNetIdentityCaseProvider.get(), loginVerifyCodeCaseProvider.get(), loginCreateLiteUserCaseProvider.get(), loginConfigCaseProvider.get(), closeLoginRemindCaseProvider.get(), getRegisterPageUrlCaseProvider.get(), cmsManagerProvider.get());
  }

  /**
   * Static factory that only forwards to the constructor; the parameter order here, in the
   * constructor, in get() and in newInstance must stay identical when a dependency is added or
   * removed, since arguments are matched by position.
   */
  public static LoginViewModel_Factory create(Provider<MemberAdCase> memberAdCaseProvider,
      Provider<ConfigServiceCase> configServiceCaseProvider,
      Provider<LoginCase> loginCaseProvider, Provider<LoginQuickCase> loginQuickCaseProvider,
      Provider<LoginThirdCase> loginThirdCaseProvider,
      Provider<LoginOneLoginCase> loginOneLoginCaseProvider,
      Provider<LoginMobOneLoginCase> loginMobOneLoginCaseProvider,
      Provider<LoginWechatAuthCase> loginWechatAuthCaseProvider,
      Provider<LoginNetIdentityAuthCase> loginNetIdentityAuthCaseProvider,
      Provider<LoginNetIdentityCase> loginNetIdentityCaseProvider,
      Provider<LoginVerifyCodeCase> loginVerifyCodeCaseProvider,
      Provider<LoginCreateLiteUserCase> loginCreateLiteUserCaseProvider,
      Provider<LoginConfigCase> loginConfigCaseProvider,
      Provider<CloseLoginRemindCase> closeLoginRemindCaseProvider,
      Provider<GetRegisterPageUrlCase> getRegisterPageUrlCaseProvider,
      Provider<CmsManager> cmsManagerProvider) {
    return new LoginViewModel_Factory(memberAdCaseProvider, configServiceCaseProvider, loginCaseProvider, loginQuickCaseProvider, loginThirdCaseProvider, loginOneLoginCaseProvider, loginMobOneLoginCaseProvider, loginWechatAuthCaseProvider, loginNetIdentityAuthCaseProvider, loginNetIdentityCaseProvider, loginVerifyCodeCaseProvider, loginCreateLiteUserCaseProvider, loginConfigCaseProvider, closeLoginRemindCaseProvider, getRegisterPageUrlCaseProvider, cmsManagerProvider);
  }

  /**
   * Builds a LoginViewModel from objects that are already resolved, passing every argument
   * straight through without checks of its own.
   */
  public static LoginViewModel newInstance(MemberAdCase memberAdCase,
      ConfigServiceCase configServiceCase, LoginCase loginCase, LoginQuickCase loginQuickCase,
      LoginThirdCase loginThirdCase, LoginOneLoginCase loginOneLoginCase,
      LoginMobOneLoginCase loginMobOneLoginCase, LoginWechatAuthCase loginWechatAuthCase,
      LoginNetIdentityAuthCase loginNetIdentityAuthCase, LoginNetIdentityCase loginNetIdentityCase,
      LoginVerifyCodeCase loginVerifyCodeCase, LoginCreateLiteUserCase loginCreateLiteUserCase,
      LoginConfigCase loginConfigCase, CloseLoginRemindCase closeLoginRemindCase,
      GetRegisterPageUrlCase getRegisterPageUrlCase, CmsManager cmsManager) {
    // For example, adding a seventeenth dependency to the LoginViewModel constructor needs a
    // matching parameter here, otherwise this call no longer compiles against the new constructor.
    return new LoginViewModel(memberAdCase, configServiceCase, loginCase, loginQuickCase, loginThirdCase, loginOneLoginCase, loginMobOneLoginCase, loginWechatAuthCase, loginNetIdentityAuthCase, loginNetIdentityCase, loginVerifyCodeCase, loginCreateLiteUserCase, loginConfigCase, closeLoginRemindCase, getRegisterPageUrlCase, cmsManager);
  }
}
