/*
 * Declares the injection method for AuthAuthorizeActivity, installed in Hilt's ActivityComponent,
 * which Hilt_AuthAuthorizeActivity casts its component to.
 */
package com.melrefen.airlines.ui.authorize;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AuthAuthorizeActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AuthAuthorizeActivity_GeneratedInjector {
  void injectAuthAuthorizeActivity(AuthAuthorizeActivity authAuthorizeActivity);
}
