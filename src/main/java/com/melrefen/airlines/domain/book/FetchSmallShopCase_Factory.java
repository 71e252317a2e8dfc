/*
 * Builds FetchSmallShopCase from an UpdateUserTagsCase and a CmsManager, each held as a provider.
 * get reads the user-tags provider first and the CMS manager second, matching the parameter order
 * of newInstance and of the case constructor.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.domain.user.UpdateUserTagsCase;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FetchSmallShopCase_Factory implements Factory<FetchSmallShopCase> {
  /**
   * This dependency is another case object rather than a repository, so each resolution may itself
   * build a fresh UpdateUserTagsCase if its binding is unscoped.
   */
  private final Provider<UpdateUserTagsCase> updateUserTagsProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  public FetchSmallShopCase_Factory(Provider<UpdateUserTagsCase> updateUserTagsProvider,
      Provider<CmsManager> cmsManagerProvider) {
    this.updateUserTagsProvider = updateUserTagsProvider;
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public FetchSmallShopCase get() {
    return newInstance(updateUserTagsProvider.get(), cmsManagerProvider.get());
  }

  public static FetchSmallShopCase_Factory create(
      Provider<UpdateUserTagsCase> updateUserTagsProvider, Provider<CmsManager> cmsManagerProvider) {
    return new FetchSmallShopCase_Factory(updateUserTagsProvider, cmsManagerProvider);
  }

  public static FetchSmallShopCase newInstance(UpdateUserTagsCase updateUserTagsCase,
      CmsManager cmsManager) {
    return new FetchSmallShopCase(updateUserTagsCase, cmsManager);
  }
}
