/*
 * Dagger factory for ObserveSmallShopCase, which combines a CmsManager with a UserRepo. get
 * resolves both providers and builds a new case per call.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.data.repo.user.UserRepo;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope, so nothing is kept between calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObserveSmallShopCase_Factory implements Factory<ObserveSmallShopCase> {
  /**
   * Passed as the first constructor argument.
   */
  private final Provider<CmsManager> cmsManagerProvider;

  /**
   * Passed second; both providers are resolved only inside get.
   */
  private final Provider<UserRepo> userRepoProvider;

  public ObserveSmallShopCase_Factory(Provider<CmsManager> cmsManagerProvider,
      Provider<UserRepo> userRepoProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public ObserveSmallShopCase get() {
    return newInstance(cmsManagerProvider.get(), userRepoProvider.get());
  }

  public static ObserveSmallShopCase_Factory create(Provider<CmsManager> cmsManagerProvider,
      Provider<UserRepo> userRepoProvider) {
    return new ObserveSmallShopCase_Factory(cmsManagerProvider, userRepoProvider);
  }

  /**
   * The argument order, CmsManager then UserRepo, must follow the case constructor.
   */
  public static ObserveSmallShopCase newInstance(CmsManager cmsManager, UserRepo userRepo) {
    return new ObserveSmallShopCase(cmsManager, userRepo);
  }
}
