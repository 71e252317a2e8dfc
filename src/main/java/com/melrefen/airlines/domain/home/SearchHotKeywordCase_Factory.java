/*
 * Dagger factory that builds a SearchHotKeywordCase from a CmsManager provider. The constructor
 * and create just keep the provider, and each get resolves it and hands the result to newInstance.
 */
package com.melrefen.airlines.domain.home;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchHotKeywordCase_Factory implements Factory<SearchHotKeywordCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public SearchHotKeywordCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public SearchHotKeywordCase get() {
    // No qualifier applies here, so the plain CmsManager binding is the one supplied.
    return newInstance(cmsManagerProvider.get());
  }

  public static SearchHotKeywordCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new SearchHotKeywordCase_Factory(cmsManagerProvider);
  }

  public static SearchHotKeywordCase newInstance(CmsManager cmsManager) {
    return new SearchHotKeywordCase(cmsManager);
  }
}
