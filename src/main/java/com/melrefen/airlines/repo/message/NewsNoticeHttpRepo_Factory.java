/*
 * Dagger factory for NewsNoticeHttpRepo, combining the HnaApiService, the NewsTitleDaoStore and
 * the NewsListResponseMapper. No scope or qualifier is recorded. Every get therefore reads each
 * provider once, in that order, and constructs a fresh repo through newInstance. create only
 * stores the three providers.
 */
package com.melrefen.airlines.repo.message;

import com.melrefen.airlines.data.mappers.message.NewsListResponseMapper;
import com.melrefen.airlines.data.repo.message.NewsTitleDaoStore;
import com.melrefen.airlines.repo.common.HnaApiService;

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
public final class NewsNoticeHttpRepo_Factory implements Factory<NewsNoticeHttpRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  // This value reaches the constructor through the parameter named newsInfoDaoStore in
  // newInstance.
  private final Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider;

  private final Provider<NewsListResponseMapper> responseMapperProvider;

  public NewsNoticeHttpRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider,
      Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider,
      Provider<NewsListResponseMapper> responseMapperProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
    this.newsTitleDaoStoreProvider = newsTitleDaoStoreProvider;
    this.responseMapperProvider = responseMapperProvider;
  }

  @Override
  public NewsNoticeHttpRepo get() {
    return newInstance(hnaApiServiceProvider.get(), newsTitleDaoStoreProvider.get(), responseMapperProvider.get());
  }

  public static NewsNoticeHttpRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider,
      Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider,
      Provider<NewsListResponseMapper> responseMapperProvider) {
    return new NewsNoticeHttpRepo_Factory(hnaApiServiceProvider, newsTitleDaoStoreProvider, responseMapperProvider);
  }

  // Static, so component code can build the repo from values it already holds without creating a
  // factory. The argument order follows the NewsNoticeHttpRepo constructor.
  public static NewsNoticeHttpRepo newInstance(HnaApiService apiService,
      NewsTitleDaoStore newsInfoDaoStore, NewsListResponseMapper responseMapper) {
    return new NewsNoticeHttpRepo(apiService, newsInfoDaoStore, responseMapper);
  }
}
