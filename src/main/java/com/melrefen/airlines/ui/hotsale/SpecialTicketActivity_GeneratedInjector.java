/*
 * Hilt entry point installed in the activity component, through which Hilt_SpecialTicketActivity
 * injects SpecialTicketActivity.
 */
package com.melrefen.airlines.ui.hotsale;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SpecialTicketActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SpecialTicketActivity_GeneratedInjector {
  /**
   * Called once per activity from the base class's inject.
   */
  void injectSpecialTicketActivity(SpecialTicketActivity specialTicketActivity);
}
