/*
 * Installs LocationBookPresenter's entry point interface into the Hilt singleton component, so its
 * methods are served from the application-wide graph.
 */
package com.melrefen.airlines.domain.location;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@EntryPoint
@InstallIn({SingletonComponent.class})
@OriginatingElement(
    topLevelClass = LocationBookPresenter.class
)
public interface HiltWrapper_LocationBookPresenter_LocationBookPresenterEntryPoint extends LocationBookPresenter.LocationBookPresenterEntryPoint {
}
