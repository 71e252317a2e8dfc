/*
 * Dagger factory for MileVerifyPriceCase, which depends only on a VerifyPriceRepo obtained through
 * a provider.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.data.repo.book.VerifyPriceRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MileVerifyPriceCase_Factory implements Factory<MileVerifyPriceCase> {
  /**
   * Stored unresolved, so the repo is looked up only when get runs.
   */
  private final Provider<VerifyPriceRepo> verifyPriceRepoProvider;

  public MileVerifyPriceCase_Factory(Provider<VerifyPriceRepo> verifyPriceRepoProvider) {
    this.verifyPriceRepoProvider = verifyPriceRepoProvider;
  }

  @Override
  public MileVerifyPriceCase get() {
    // A fresh case per call; which repo instance it gets depends on how VerifyPriceRepo is bound.
    return newInstance(verifyPriceRepoProvider.get());
  }

  public static MileVerifyPriceCase_Factory create(
      Provider<VerifyPriceRepo> verifyPriceRepoProvider) {
    return new MileVerifyPriceCase_Factory(verifyPriceRepoProvider);
  }

  /**
   * Wiring without providers.
   */
  public static MileVerifyPriceCase newInstance(VerifyPriceRepo verifyPriceRepo) {
    return new MileVerifyPriceCase(verifyPriceRepo);
  }
}
