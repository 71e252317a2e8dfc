/*
 * Dagger Factory that builds ShunxinPointConfigCase from a CmsManager obtained through a stored
 * Provider, with get() and the static newInstance sharing one construction path.
 */
package com.melrefen.airlines.domain.plus;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShunxinPointConfigCase_Factory implements Factory<ShunxinPointConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public ShunxinPointConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  /**
   * Each invocation asks the provider for a CmsManager and returns a newly constructed case;
   * nothing is memoised in this class.
   */
  @Override
  public ShunxinPointConfigCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static ShunxinPointConfigCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new ShunxinPointConfigCase_Factory(cmsManagerProvider);
  }

  public static ShunxinPointConfigCase newInstance(CmsManager cmsManager) {
    return new ShunxinPointConfigCase(cmsManager);
  }
}
