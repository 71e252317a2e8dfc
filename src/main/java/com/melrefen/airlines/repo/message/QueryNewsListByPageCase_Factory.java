/*
 * Dagger factory for QueryNewsListByPageCase, whose only dependency is a NewsRepo. No scope is
 * recorded, so each get pulls a NewsRepo from the provider and builds a fresh case through
 * newInstance. create just wraps the provider.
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
public final class QueryNewsListByPageCase_Factory implements Factory<QueryNewsListByPageCase> {
  private final Provider<NewsRepo> newsRepoProvider;

  public QueryNewsListByPageCase_Factory(Provider<NewsRepo> newsRepoProvider) {
    this.newsRepoProvider = newsRepoProvider;
  }

  @Override
  public QueryNewsListByPageCase get() {
    return newInstance(newsRepoProvider.get());
  }

  public static QueryNewsListByPageCase_Factory create(Provider<NewsRepo> newsRepoProvider) {
    return new QueryNewsListByPageCase_Factory(newsRepoProvider);
  }

  // Static, so it can be called directly with an existing NewsRepo, skipping the provider.
  public static QueryNewsListByPageCase newInstance(NewsRepo newsRepo) {
    return new QueryNewsListByPageCase(newsRepo);
  }
}
