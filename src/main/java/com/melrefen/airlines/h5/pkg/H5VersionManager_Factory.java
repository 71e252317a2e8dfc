/*
 * Dagger factory that builds an H5VersionManager from an H5PackageManager and an H5VersionRepo.
 * create stores the two providers, and each get reads both and passes them to newInstance, which
 * calls the constructor. The factory itself never caches a manager, even though the metadata marks
 * it singleton.
 */
package com.melrefen.airlines.h5.pkg;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class H5VersionManager_Factory implements Factory<H5VersionManager> {
  private final Provider<H5PackageManager> h5PackageManagerProvider;

  private final Provider<H5VersionRepo> h5VersionRepoProvider;

  public H5VersionManager_Factory(Provider<H5PackageManager> h5PackageManagerProvider,
      Provider<H5VersionRepo> h5VersionRepoProvider) {
    this.h5PackageManagerProvider = h5PackageManagerProvider;
    this.h5VersionRepoProvider = h5VersionRepoProvider;
  }

  @Override
  public H5VersionManager get() {
    // Calling each provider here may in turn build the package manager and the repo.
    return newInstance(h5PackageManagerProvider.get(), h5VersionRepoProvider.get());
  }

  public static H5VersionManager_Factory create(
      Provider<H5PackageManager> h5PackageManagerProvider,
      Provider<H5VersionRepo> h5VersionRepoProvider) {
    return new H5VersionManager_Factory(h5PackageManagerProvider, h5VersionRepoProvider);
  }

  public static H5VersionManager newInstance(H5PackageManager h5PackageManager, H5VersionRepo h5VersionRepo) {
    return new H5VersionManager(h5PackageManager, h5VersionRepo);
  }
}
