/*
 * Entry point installed in the singleton component; Hilt_MelrefenApplication casts its component
 * to this type and calls injectMelrefenApplication at most once.
 */
package com.zalnolia.melrefen;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MelrefenApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface MelrefenApplication_GeneratedInjector {
  void injectMelrefenApplication(MelrefenApplication melrefenApplication);
}
