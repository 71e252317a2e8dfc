/*
 * Declares the entry point through which the activity-scoped component injects an
 * AlipayCallbackActivity; the Hilt base activity casts its component to this interface and calls
 * it once per instance.
 */
package com.zalnolia.melrefen.alipay;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AlipayCallbackActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AlipayCallbackActivity_GeneratedInjector {
  void injectAlipayCallbackActivity(AlipayCallbackActivity alipayCallbackActivity);
}
