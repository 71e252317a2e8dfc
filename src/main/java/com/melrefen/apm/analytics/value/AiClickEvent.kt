/*
 * An empty internal object that declares no members, so it holds no keys.
 */
package com.melrefen.apm.analytics.value

internal object AiClickEvent
