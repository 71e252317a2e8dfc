/*
 * Declares the entry point that the activity component implements, so
 * Hilt_PrivacyPermissionSettingsActivity can cast the component to it and inject a
 * PrivacyPermissionSettingsActivity.
 */
package com.melrefen.airlines.ui.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PrivacyPermissionSettingsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PrivacyPermissionSettingsActivity_GeneratedInjector {
  void injectPrivacyPermissionSettingsActivity(PrivacyPermissionSettingsActivity privacyPermissionSettingsActivity);
}
