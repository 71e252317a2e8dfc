/*
 * Hilt entry point installed in the activity component. Hilt_NewsActivity.inject casts the
 * component to it and calls injectNewsActivity to fill the activity's injected fields.
 */
package com.melrefen.airlines.ui.message;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NewsActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface NewsActivity_GeneratedInjector {
  void injectNewsActivity(NewsActivity newsActivity);
}
