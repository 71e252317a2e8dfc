/*
 * Dagger factory for NewsManager, which it assembles from an application Context, the NewsRepo,
 * the QueryNewsTitleStoreCase and an application-wide CoroutineScope. get draws one value from
 * each provider in that order and hands them to newInstance, which calls the constructor with the
 * same order. create only stores the four providers.
 */
package com.melrefen.airlines.repo.message;

import android.content.Context;

import com.melrefen.airlines.domain.message.QueryNewsTitleStoreCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The component applies the recorded Singleton scope by caching the result, while this factory
 * builds a new NewsManager on each get. The two qualifiers select the application Context binding
 * and the application CoroutineScope binding.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.melrefen.airlines.api.ApplicationScope"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NewsManager_Factory implements Factory<NewsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<NewsRepo> newsInfoRepoProvider;

  private final Provider<QueryNewsTitleStoreCase> queryNewsTitleStoreCaseProvider;

  // Bound under the ApplicationScope qualifier, so only that CoroutineScope binding can fill this
  // parameter.
  private final Provider<CoroutineScope> applicationScopeProvider;

  public NewsManager_Factory(Provider<Context> contextProvider,
      Provider<NewsRepo> newsInfoRepoProvider,
      Provider<QueryNewsTitleStoreCase> queryNewsTitleStoreCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.contextProvider = contextProvider;
    this.newsInfoRepoProvider = newsInfoRepoProvider;
    this.queryNewsTitleStoreCaseProvider = queryNewsTitleStoreCaseProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public NewsManager get() {
    return newInstance(contextProvider.get(), newsInfoRepoProvider.get(), queryNewsTitleStoreCaseProvider.get(), applicationScopeProvider.get());
  }

  public static NewsManager_Factory create(Provider<Context> contextProvider,
      Provider<NewsRepo> newsInfoRepoProvider,
      Provider<QueryNewsTitleStoreCase> queryNewsTitleStoreCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new NewsManager_Factory(contextProvider, newsInfoRepoProvider, queryNewsTitleStoreCaseProvider, applicationScopeProvider);
  }

  public static NewsManager newInstance(Context context, NewsRepo newsInfoRepo,
      QueryNewsTitleStoreCase queryNewsTitleStoreCase, CoroutineScope applicationScope) {
    return new NewsManager(context, newsInfoRepo, queryNewsTitleStoreCase, applicationScope);
  }
}
