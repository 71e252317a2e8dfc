/*
 * Supplies GeneralPayCase objects to Dagger. The factory holds a provider for GeneralPayHttpRepo.
 * On each get() it pulls a repo from that provider and passes it to newInstance, which calls the
 * GeneralPayCase constructor, so every call returns a new case. The static create builds the
 * factory from a provider alone.
 */
package com.melrefen.airlines.domain.pay;

import com.melrefen.airlines.repo.pay.GeneralPayHttpRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GeneralPayCase_Factory implements Factory<GeneralPayCase> {
  // Read only inside get(), so a repo is obtained when a case is asked for, not when the factory
  // is built.
  private final Provider<GeneralPayHttpRepo> generalPayHttpRepoProvider;

  public GeneralPayCase_Factory(Provider<GeneralPayHttpRepo> generalPayHttpRepoProvider) {
    this.generalPayHttpRepoProvider = generalPayHttpRepoProvider;
  }

  @Override
  public GeneralPayCase get() {
    return newInstance(generalPayHttpRepoProvider.get());
  }

  public static GeneralPayCase_Factory create(
      Provider<GeneralPayHttpRepo> generalPayHttpRepoProvider) {
    return new GeneralPayCase_Factory(generalPayHttpRepoProvider);
  }

  public static GeneralPayCase newInstance(GeneralPayHttpRepo generalPayHttpRepo) {
    return new GeneralPayCase(generalPayHttpRepo);
  }
}
