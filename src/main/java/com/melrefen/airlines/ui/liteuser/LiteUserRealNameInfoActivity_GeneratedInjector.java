/*
 * Hilt entry point in ActivityComponent. Hilt_LiteUserRealNameInfoActivity.inject casts the
 * component to it to inject the activity's fields.
 */
package com.melrefen.airlines.ui.liteuser;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LiteUserRealNameInfoActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LiteUserRealNameInfoActivity_GeneratedInjector {
  void injectLiteUserRealNameInfoActivity(LiteUserRealNameInfoActivity liteUserRealNameInfoActivity);
}
