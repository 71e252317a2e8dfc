/*
 * Declares the method that the activity component exposes so the injector can set
 * RedPacketRainActivity's trackerManager field.
 */
package com.melrefen.airlines.ui.redpacket;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RedPacketRainActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RedPacketRainActivity_GeneratedInjector {
  void injectRedPacketRainActivity(RedPacketRainActivity redPacketRainActivity);
}
