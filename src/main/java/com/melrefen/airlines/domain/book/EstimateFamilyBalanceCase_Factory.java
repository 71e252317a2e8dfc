/*
 * Supplies EstimateFamilyBalanceCase instances built around a FamilyAccountRepo. get resolves the
 * stored repository provider on every call and passes the result to newInstance, which only
 * invokes the constructor.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.repo.family.FamilyAccountRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EstimateFamilyBalanceCase_Factory implements Factory<EstimateFamilyBalanceCase> {
  private final Provider<FamilyAccountRepo> repoProvider;

  public EstimateFamilyBalanceCase_Factory(Provider<FamilyAccountRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public EstimateFamilyBalanceCase get() {
    return newInstance(repoProvider.get());
  }

  public static EstimateFamilyBalanceCase_Factory create(
      Provider<FamilyAccountRepo> repoProvider) {
    return new EstimateFamilyBalanceCase_Factory(repoProvider);
  }

  /**
   * Static, so callers holding a repository directly can build the case without a provider or a
   * factory instance.
   */
  public static EstimateFamilyBalanceCase newInstance(FamilyAccountRepo repo) {
    return new EstimateFamilyBalanceCase(repo);
  }
}
