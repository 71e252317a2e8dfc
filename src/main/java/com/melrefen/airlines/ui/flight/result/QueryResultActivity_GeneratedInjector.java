/*
 * Hilt entry point installed in the activity component. The component implements
 * injectQueryResultActivity to fill QueryResultActivity's injected fields.
 */
package com.melrefen.airlines.ui.flight.result;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = QueryResultActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface QueryResultActivity_GeneratedInjector {
  void injectQueryResultActivity(QueryResultActivity queryResultActivity);
}
