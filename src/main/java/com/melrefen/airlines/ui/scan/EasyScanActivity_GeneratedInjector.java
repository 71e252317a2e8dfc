/*
 * Entry point in the activity component through which EasyScanActivity's dependencies are filled
 * in; Hilt_EasyScanActivity casts its component to this interface and calls the single method
 * once.
 */
package com.melrefen.airlines.ui.scan;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated class from Hilt Android. Do not modify.
 */
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = EasyScanActivity.class
)
@GeneratedEntryPoint
public interface EasyScanActivity_GeneratedInjector {
  void injectEasyScanActivity(EasyScanActivity easyScanActivity);
}
