/*
 * Declares the single method through which the activity component fills a BookAncillaryActivity's
 * fields. The base class casts its component to this type and calls the method.
 */
package com.melrefen.airlines.ui.flight.book.ancillary;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = BookAncillaryActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BookAncillaryActivity_GeneratedInjector {
  void injectBookAncillaryActivity(BookAncillaryActivity bookAncillaryActivity);
}
