/*
 * Hilt entry point installed in the singleton component. It adds no members of its own and exposes
 * those of LocationPlugin.LocationEntryPoint from that component.
 */
package com.melrefen.airlines.h5.mpplugin.plugin;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@EntryPoint
@InstallIn(value = SingletonComponent.class)
@OriginatingElement(
    topLevelClass = LocationPlugin.class
)
public interface HiltWrapper_LocationPlugin_LocationEntryPoint extends LocationPlugin.LocationEntryPoint {
}
