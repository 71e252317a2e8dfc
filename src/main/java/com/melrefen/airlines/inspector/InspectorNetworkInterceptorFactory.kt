/*
 * Builds the per-client interceptor. When the visibility policy is off at creation, it returns a
 * passthrough and never requests a store. Otherwise it returns a recording interceptor that
 * rechecks the policy on every call.
 */
package com.melrefen.airlines.inspector

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import okhttp3.Interceptor

@Singleton
class InspectorNetworkInterceptorFactory @Inject constructor(
  private val storeProvider: Provider<InspectorNetworkStore>,
) {
  fun create(client: InspectorNetworkClient): Interceptor =
    if (!InspectorVisibilityPolicy.isVisibleByDefault()) {
      InspectorPassthroughInterceptor
    } else {
      InspectorNetworkInterceptor(storeProvider.get(), client, InspectorVisibilityPolicy::isVisibleByDefault)
    }
}
