/*
 * Dagger factory for NewsRepo, which needs the HnaApiService, the NewsTitleDaoStore, the
 * application Context and the NewsListResponseMapper. Every get reads each provider once, in that
 * order, and passes the four values to newInstance, which calls the constructor. No scope is
 * recorded, so each call yields a new NewsRepo. create only stores the providers.
 */
package com.melrefen.airlines.repo.message;

import android.content.Context;

import com.melrefen.airlines.data.mappers.message.NewsListResponseMapper;
import com.melrefen.airlines.data.repo.message.NewsTitleDaoStore;
import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The single qualifier entry applies to the Context parameter, so only the application-context
 * binding is injected there.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NewsRepo_Factory implements Factory<NewsRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  private final Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider;

  private final Provider<Context> contextProvider;

  private final Provider<NewsListResponseMapper> responseMapperProvider;

  public NewsRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider,
      Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider, Provider<Context> contextProvider,
      Provider<NewsListResponseMapper> responseMapperProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
    this.newsTitleDaoStoreProvider = newsTitleDaoStoreProvider;
    this.contextProvider = contextProvider;
    this.responseMapperProvider = responseMapperProvider;
  }

  @Override
  public NewsRepo get() {
    return newInstance(hnaApiServiceProvider.get(), newsTitleDaoStoreProvider.get(), contextProvider.get(), responseMapperProvider.get());
  }

  public static NewsRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider,
      Provider<NewsTitleDaoStore> newsTitleDaoStoreProvider, Provider<Context> contextProvider,
      Provider<NewsListResponseMapper> responseMapperProvider) {
    return new NewsRepo_Factory(hnaApiServiceProvider, newsTitleDaoStoreProvider, contextProvider, responseMapperProvider);
  }

  // Context sits third here, between the store and the mapper, so that the order matches the
  // NewsRepo constructor.
  public static NewsRepo newInstance(HnaApiService apiService, NewsTitleDaoStore newsInfoDaoStore,
      Context context, NewsListResponseMapper responseMapper) {
    return new NewsRepo(apiService, newsInfoDaoStore, context, responseMapper);
  }
}
