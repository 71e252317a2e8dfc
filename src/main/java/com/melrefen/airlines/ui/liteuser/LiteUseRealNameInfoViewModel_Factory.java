/*
 * Dagger factory that builds LiteUseRealNameInfoViewModel from four dependency providers. create
 * stores the providers. Each get call then asks every provider for an instance and passes them to
 * newInstance, so every call yields a new ViewModel. Whether the dependencies are shared between
 * ViewModels depends on how each provider is scoped. newInstance can also be called directly with
 * ready-made dependencies.
 */
package com.melrefen.airlines.ui.liteuser;

import com.melrefen.airlines.domain.live.GetAttestationTipCase;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.user.LiteUserSendCodeRepo;
import com.melrefen.airlines.repo.user.LiteUserVerifyRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LiteUseRealNameInfoViewModel_Factory implements Factory<LiteUseRealNameInfoViewModel> {
  /**
   * One provider per constructor argument. Each is queried on every get call, not once at
   * construction.
   */
  private final Provider<LiteUserVerifyRepo> verifyInfoRepoProvider;

  private final Provider<LiteUserSendCodeRepo> verifyCodeRepoProvider;

  private final Provider<GetAttestationTipCase> getAttestationTipCaseProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  public LiteUseRealNameInfoViewModel_Factory(
      Provider<LiteUserVerifyRepo> verifyInfoRepoProvider,
      Provider<LiteUserSendCodeRepo> verifyCodeRepoProvider,
      Provider<GetAttestationTipCase> getAttestationTipCaseProvider, Provider<CmsManager> cmsManagerProvider) {
    this.verifyInfoRepoProvider = verifyInfoRepoProvider;
    this.verifyCodeRepoProvider = verifyCodeRepoProvider;
    this.getAttestationTipCaseProvider = getAttestationTipCaseProvider;
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public LiteUseRealNameInfoViewModel get() {
    // Arguments must follow the constructor's order: verify repo, send-code repo, attestation tip
    // case, CMS manager. Swapping the two repo providers would not compile only if their types
    // differ, which they do here.
    return newInstance(verifyInfoRepoProvider.get(), verifyCodeRepoProvider.get(), getAttestationTipCaseProvider.get(),cmsManagerProvider.get());
  }

  public static LiteUseRealNameInfoViewModel_Factory create(
      Provider<LiteUserVerifyRepo> verifyInfoRepoProvider,
      Provider<LiteUserSendCodeRepo> verifyCodeRepoProvider,
      Provider<GetAttestationTipCase> getAttestationTipCaseProvider,Provider<CmsManager> cmsManagerProvider) {
    return new LiteUseRealNameInfoViewModel_Factory(verifyInfoRepoProvider, verifyCodeRepoProvider, getAttestationTipCaseProvider,cmsManagerProvider);
  }

  public static LiteUseRealNameInfoViewModel newInstance(LiteUserVerifyRepo verifyInfoRepo,
      LiteUserSendCodeRepo verifyCodeRepo, GetAttestationTipCase getAttestationTipCase , CmsManager cmsManager) {
    // Plain constructor call. Dagger adds nothing here, so any dependency passed in reaches the
    // ViewModel unchanged.
    return new LiteUseRealNameInfoViewModel(verifyInfoRepo, verifyCodeRepo, getAttestationTipCase,cmsManager);
  }
}
