/*
 * Builds ApiFilterManager objects from a SuggestRepo and a Gson instance. get() pulls one value
 * from each stored provider, then newInstance passes them to the constructor. Nothing is cached,
 * so every get() call creates a new manager and queries both providers again.
 */
package com.melrefen.airlines.repo.common.filter;

import com.google.gson.Gson;
import com.melrefen.airlines.repo.suggest.SuggestRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApiFilterManager_Factory implements Factory<ApiFilterManager> {
  private final Provider<SuggestRepo> suggestRepoProvider;

  private final Provider<Gson> gsonProvider;

  public ApiFilterManager_Factory(Provider<SuggestRepo> suggestRepoProvider,
      Provider<Gson> gsonProvider) {
    this.suggestRepoProvider = suggestRepoProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ApiFilterManager get() {
    // The SuggestRepo provider is queried before the Gson provider, matching the constructor's
    // argument order; keep the two in step if the constructor changes.
    return newInstance(suggestRepoProvider.get(), gsonProvider.get());
  }

  public static ApiFilterManager_Factory create(Provider<SuggestRepo> suggestRepoProvider,
      Provider<Gson> gsonProvider) {
    return new ApiFilterManager_Factory(suggestRepoProvider, gsonProvider);
  }

  public static ApiFilterManager newInstance(SuggestRepo suggestRepo, Gson gson) {
    return new ApiFilterManager(suggestRepo, gson);
  }
}
