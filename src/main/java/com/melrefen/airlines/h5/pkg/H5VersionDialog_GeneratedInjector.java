/*
 * Hilt entry point installed in the fragment component, through which the component injects the
 * fields of an H5VersionDialog.
 */
package com.melrefen.airlines.h5.pkg;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = H5VersionDialog.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface H5VersionDialog_GeneratedInjector {
  void injectH5VersionDialog(H5VersionDialog h5VersionDialog);
}
