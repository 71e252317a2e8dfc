/*
 * Hilt entry point in ActivityComponent. Hilt_LiteUserRealNamePwdActivity.inject casts the
 * component to it to inject the activity's fields.
 */
package com.melrefen.airlines.ui.liteuser;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LiteUserRealNamePwdActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LiteUserRealNamePwdActivity_GeneratedInjector {
  void injectLiteUserRealNamePwdActivity(LiteUserRealNamePwdActivity liteUserRealNamePwdActivity);
}
