/*
 * Creates ImportantNoticeCase objects from three injected providers: an application Context, a
 * NewsListHttpRepo and a CoroutinesDispatcherProvider. newInstance does the same construction from
 * ready values, and create is the static entry that pairs the three providers with a new factory.
 */
package com.melrefen.airlines.domain.message;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.repo.message.NewsListHttpRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ImportantNoticeCase_Factory implements Factory<ImportantNoticeCase> {
  /**
   * Per the qualifier metadata on the class, this provider is bound to the application-level
   * Context rather than an unqualified one.
   */
  private final Provider<Context> contextProvider;

  private final Provider<NewsListHttpRepo> repoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public ImportantNoticeCase_Factory(Provider<Context> contextProvider,
      Provider<NewsListHttpRepo> repoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each call reads all three providers in the order context, repo, dispatcher and constructs a
   * new use case. Nothing is kept between calls.
   */
  @Override
  public ImportantNoticeCase get() {
    return newInstance(contextProvider.get(), repoProvider.get(), dispatcherProvider.get());
  }

  public static ImportantNoticeCase_Factory create(Provider<Context> contextProvider,
      Provider<NewsListHttpRepo> repoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new ImportantNoticeCase_Factory(contextProvider, repoProvider, dispatcherProvider);
  }

  public static ImportantNoticeCase newInstance(Context context, NewsListHttpRepo repo,
      CoroutinesDispatcherProvider dispatcher) {
    return new ImportantNoticeCase(context, repo, dispatcher);
  }
}
