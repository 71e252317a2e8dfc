/*
 * Hilt entry point, installed in the fragment component, through which generated code injects
 * dependencies into a UserCenterFragment instance through its single method.
 */
package com.melrefen.airlines.ui.user;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = UserCenterFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface UserCenterFragment_GeneratedInjector {
  void injectUserCenterFragment(UserCenterFragment userCenterFragment);
}
