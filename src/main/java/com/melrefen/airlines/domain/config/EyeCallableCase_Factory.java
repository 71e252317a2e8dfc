/*
 * Dagger factory building an EyeCallableCase from a single SuggestRepo provider, resolved again on
 * each get().
 */
package com.melrefen.airlines.domain.config;

import com.melrefen.airlines.repo.suggest.SuggestRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded; get() below still calls new on every invocation.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EyeCallableCase_Factory implements Factory<EyeCallableCase> {
  private final Provider<SuggestRepo> suggestRepoProvider;

  public EyeCallableCase_Factory(Provider<SuggestRepo> suggestRepoProvider) {
    this.suggestRepoProvider = suggestRepoProvider;
  }

  @Override
  public EyeCallableCase get() {
    return newInstance(suggestRepoProvider.get());
  }

  // Wraps the provider without resolving it, so no repo is created until get() runs.
  public static EyeCallableCase_Factory create(Provider<SuggestRepo> suggestRepoProvider) {
    return new EyeCallableCase_Factory(suggestRepoProvider);
  }

  // Builds the use case directly from a repo the caller already holds.
  public static EyeCallableCase newInstance(SuggestRepo suggestRepo) {
    return new EyeCallableCase(suggestRepo);
  }
}
