/*
 * Builds BookPlusMemberTipsConfigCase objects for the dependency graph from a CmsManager held
 * behind a provider. Nothing is looked up when the factory is made: get() reads the provider and
 * hands construction to newInstance().
 */
package com.melrefen.airlines.domain.flight;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookPlusMemberTipsConfigCase_Factory implements Factory<BookPlusMemberTipsConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public BookPlusMemberTipsConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public BookPlusMemberTipsConfigCase get() {
    // Returns a new case each time, so any sharing of one instance has to come from whatever holds
    // this factory.
    return newInstance(cmsManagerProvider.get());
  }

  public static BookPlusMemberTipsConfigCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new BookPlusMemberTipsConfigCase_Factory(cmsManagerProvider);
  }

  public static BookPlusMemberTipsConfigCase newInstance(CmsManager cmsManager) {
    return new BookPlusMemberTipsConfigCase(cmsManager);
  }
}
