/*
 * Declares the ActivityComponent method that injects AdGuideActivity; Hilt_AdGuideActivity casts
 * its component to this interface and calls it once per instance.
 */
package com.melrefen.airlines.ui.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AdGuideActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AdGuideActivity_GeneratedInjector {
  void injectAdGuideActivity(AdGuideActivity adGuideActivity);
}
