/*
 * Dagger factory that builds NewsNoticeCase objects from a NewsNoticeHttpRepo supplied by the
 * injected provider. No scope is recorded, so each get reads the provider once and constructs a
 * fresh case through newInstance. create just stores the provider.
 */
package com.melrefen.airlines.repo.message;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NewsNoticeCase_Factory implements Factory<NewsNoticeCase> {
  private final Provider<NewsNoticeHttpRepo> newsNoticeHttpRepoProvider;

  public NewsNoticeCase_Factory(Provider<NewsNoticeHttpRepo> newsNoticeHttpRepoProvider) {
    this.newsNoticeHttpRepoProvider = newsNoticeHttpRepoProvider;
  }

  @Override
  public NewsNoticeCase get() {
    return newInstance(newsNoticeHttpRepoProvider.get());
  }

  public static NewsNoticeCase_Factory create(
      Provider<NewsNoticeHttpRepo> newsNoticeHttpRepoProvider) {
    return new NewsNoticeCase_Factory(newsNoticeHttpRepoProvider);
  }

  // Static, so it can be called directly with an existing repo, skipping the provider.
  public static NewsNoticeCase newInstance(NewsNoticeHttpRepo newsNoticeHttpRepo) {
    return new NewsNoticeCase(newsNoticeHttpRepo);
  }
}
