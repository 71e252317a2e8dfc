/*
 * Dagger members injector that fills the h5VersionManager field of an already constructed
 * H5VersionDialog. injectMembers takes a manager from the provider and passes it to the static
 * injectH5VersionManager, which assigns the field directly, so that field must stay visible to
 * this package.
 */
package com.melrefen.airlines.h5.pkg;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class H5VersionDialog_MembersInjector implements MembersInjector<H5VersionDialog> {
  private final Provider<H5VersionManager> h5VersionManagerProvider;

  public H5VersionDialog_MembersInjector(Provider<H5VersionManager> h5VersionManagerProvider) {
    this.h5VersionManagerProvider = h5VersionManagerProvider;
  }

  public static MembersInjector<H5VersionDialog> create(
      Provider<H5VersionManager> h5VersionManagerProvider) {
    return new H5VersionDialog_MembersInjector(h5VersionManagerProvider);
  }

  @Override
  public void injectMembers(H5VersionDialog instance) {
    // A new manager is requested from the provider on each injection.
    injectH5VersionManager(instance, h5VersionManagerProvider.get());
  }

  /**
   * The annotation names the target field so the method can be matched to it.
   */
  @InjectedFieldSignature("com.melrefen.airlines.h5.pkg.H5VersionDialog.h5VersionManager")
  public static void injectH5VersionManager(H5VersionDialog instance,
      H5VersionManager h5VersionManager) {
    instance.h5VersionManager = h5VersionManager;
  }
}
