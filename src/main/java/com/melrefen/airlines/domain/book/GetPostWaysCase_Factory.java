/*
 * Dagger factory that builds GetPostWaysCase from a BookFlightRepo and a
 * CoroutinesDispatcherProvider. The graph calls create once to wrap the two providers, then calls
 * get for each request. Code outside the graph can call newInstance with objects it already has.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.book.BookFlightRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * An empty ScopeMetadata means the binding is unscoped, so every get call constructs a fresh
 * GetPostWaysCase.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetPostWaysCase_Factory implements Factory<GetPostWaysCase> {
  private final Provider<BookFlightRepo> repoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public GetPostWaysCase_Factory(Provider<BookFlightRepo> repoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.repoProvider = repoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetPostWaysCase get() {
    // Both providers are queried here rather than in the constructor, so dependencies are resolved
    // lazily on each call.
    return newInstance(repoProvider.get(), dispatcherProvider.get());
  }

  public static GetPostWaysCase_Factory create(Provider<BookFlightRepo> repoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new GetPostWaysCase_Factory(repoProvider, dispatcherProvider);
  }

  public static GetPostWaysCase newInstance(BookFlightRepo repo,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new GetPostWaysCase(repo, dispatcherProvider);
  }
}
