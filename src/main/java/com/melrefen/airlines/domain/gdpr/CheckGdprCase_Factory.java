/*
 * Dagger factory that builds a CheckGdprCase from a GdprRepo provider: create only wraps the
 * provider, and each get resolves a repo and passes it to newInstance.
 */
package com.melrefen.airlines.domain.gdpr;

import com.melrefen.airlines.repo.gdpr.GdprRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckGdprCase_Factory implements Factory<CheckGdprCase> {
  private final Provider<GdprRepo> gdprRepoProvider;

  public CheckGdprCase_Factory(Provider<GdprRepo> gdprRepoProvider) {
    this.gdprRepoProvider = gdprRepoProvider;
  }

  @Override
  public CheckGdprCase get() {
    // Whether successive cases share one GdprRepo depends on what the provider returns for each
    // get.
    return newInstance(gdprRepoProvider.get());
  }

  public static CheckGdprCase_Factory create(Provider<GdprRepo> gdprRepoProvider) {
    return new CheckGdprCase_Factory(gdprRepoProvider);
  }

  public static CheckGdprCase newInstance(GdprRepo gdprRepo) {
    return new CheckGdprCase(gdprRepo);
  }
}
