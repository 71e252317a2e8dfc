/*
 * Dagger factory that builds LiteUserRealNamePwdViewModel from a provider of
 * LiteUserFaceRealNameAuthCase. Each get call asks the provider for an instance and constructs a
 * new ViewModel through newInstance. create and the constructor only store the provider, and
 * newInstance allows direct construction with a ready-made use case.
 */
package com.melrefen.airlines.ui.liteuser;

import com.melrefen.airlines.domain.auth.LiteUserFaceRealNameAuthCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LiteUserRealNamePwdViewModel_Factory implements Factory<LiteUserRealNamePwdViewModel> {
  private final Provider<LiteUserFaceRealNameAuthCase> liteUserFaceRealNameAuthProvider;

  public LiteUserRealNamePwdViewModel_Factory(
      Provider<LiteUserFaceRealNameAuthCase> liteUserFaceRealNameAuthProvider) {
    this.liteUserFaceRealNameAuthProvider = liteUserFaceRealNameAuthProvider;
  }

  @Override
  public LiteUserRealNamePwdViewModel get() {
    // The provider is queried on every call. Whether the use case is shared across ViewModels
    // depends on its scope.
    return newInstance(liteUserFaceRealNameAuthProvider.get());
  }

  public static LiteUserRealNamePwdViewModel_Factory create(
      Provider<LiteUserFaceRealNameAuthCase> liteUserFaceRealNameAuthProvider) {
    return new LiteUserRealNamePwdViewModel_Factory(liteUserFaceRealNameAuthProvider);
  }

  public static LiteUserRealNamePwdViewModel newInstance(
      LiteUserFaceRealNameAuthCase liteUserFaceRealNameAuth) {
    return new LiteUserRealNamePwdViewModel(liteUserFaceRealNameAuth);
  }
}
