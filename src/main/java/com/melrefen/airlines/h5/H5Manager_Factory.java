/*
 * Builds H5Manager instances for dependency injection from three providers: a context, a package
 * manager and a version manager. create stores the providers. get asks each provider for its
 * current value and hands all three to newInstance, which calls the H5Manager constructor. The
 * class keeps no H5Manager of its own, so each get call builds a new one.
 */
package com.melrefen.airlines.h5;

import android.content.Context;

import com.melrefen.airlines.h5.pkg.H5PackageManager;
import com.melrefen.airlines.h5.pkg.H5VersionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class H5Manager_Factory implements Factory<H5Manager> {
  private final Provider<Context> contextProvider;

  private final Provider<H5PackageManager> h5PackageManagerProvider;

  private final Provider<H5VersionManager> h5VersionManagerProvider;

  public H5Manager_Factory(Provider<Context> contextProvider,
      Provider<H5PackageManager> h5PackageManagerProvider,
      Provider<H5VersionManager> h5VersionManagerProvider) {
    this.contextProvider = contextProvider;
    this.h5PackageManagerProvider = h5PackageManagerProvider;
    this.h5VersionManagerProvider = h5VersionManagerProvider;
  }

  @Override
  public H5Manager get() {
    // The providers are read on every call, in constructor-parameter order, not once when the
    // factory is created.
    return newInstance(contextProvider.get(), h5PackageManagerProvider.get(), h5VersionManagerProvider.get());
  }

  public static H5Manager_Factory create(Provider<Context> contextProvider,
      Provider<H5PackageManager> h5PackageManagerProvider,
      Provider<H5VersionManager> h5VersionManagerProvider) {
    return new H5Manager_Factory(contextProvider, h5PackageManagerProvider, h5VersionManagerProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build an H5Manager without any
   * providers.
   */
  public static H5Manager newInstance(Context context, H5PackageManager h5PackageManager,
      H5VersionManager h5VersionManager) {
    return new H5Manager(context, h5PackageManager, h5VersionManager);
  }
}
