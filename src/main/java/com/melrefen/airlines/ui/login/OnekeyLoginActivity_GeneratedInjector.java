/*
 * Declares the member-injection method that Hilt's ActivityComponent implements, through which an
 * OnekeyLoginActivity instance receives its injected members.
 */
package com.melrefen.airlines.ui.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OnekeyLoginActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OnekeyLoginActivity_GeneratedInjector {
  void injectOnekeyLoginActivity(OnekeyLoginActivity onekeyLoginActivity);
}
