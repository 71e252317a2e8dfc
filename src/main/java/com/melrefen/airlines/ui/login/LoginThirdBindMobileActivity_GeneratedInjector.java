/*
 * Entry point installed in the activity component. Hilt_LoginThirdBindMobileActivity casts its
 * component to this type and calls injectLoginThirdBindMobileActivity to fill the activity's
 * fields.
 */
package com.melrefen.airlines.ui.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LoginThirdBindMobileActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface LoginThirdBindMobileActivity_GeneratedInjector {
  void injectLoginThirdBindMobileActivity(LoginThirdBindMobileActivity loginThirdBindMobileActivity);
}
