/*
 * Dagger factory building a GetElderModeCase from a single SuggestRepo provider, resolved again on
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
 * No scope is recorded, so no instance is cached and every get() returns a new use case.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetElderModeCase_Factory implements Factory<GetElderModeCase> {
  private final Provider<SuggestRepo> suggestRepoProvider;

  public GetElderModeCase_Factory(Provider<SuggestRepo> suggestRepoProvider) {
    this.suggestRepoProvider = suggestRepoProvider;
  }

  @Override
  public GetElderModeCase get() {
    return newInstance(suggestRepoProvider.get());
  }

  // Only wraps the provider; the repo is not requested until get() runs.
  public static GetElderModeCase_Factory create(Provider<SuggestRepo> suggestRepoProvider) {
    return new GetElderModeCase_Factory(suggestRepoProvider);
  }

  // Builds the use case directly from a repo the caller already holds.
  public static GetElderModeCase newInstance(SuggestRepo suggestRepo) {
    return new GetElderModeCase(suggestRepo);
  }
}
