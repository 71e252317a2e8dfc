/*
 * Produces GetBookingContactTipsCase instances that depend only on a CmsManager. The CMS manager
 * provider is stored at construction and resolved on each get, and every call returns a newly
 * constructed case object.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetBookingContactTipsCase_Factory implements Factory<GetBookingContactTipsCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public GetBookingContactTipsCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public GetBookingContactTipsCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  /**
   * Static entry that creates a factory around the supplied provider without resolving it.
   */
  public static GetBookingContactTipsCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new GetBookingContactTipsCase_Factory(cmsManagerProvider);
  }

  public static GetBookingContactTipsCase newInstance(CmsManager cmsManager) {
    return new GetBookingContactTipsCase(cmsManager);
  }
}
