/*
 * Internal qualifier that sets one binding apart from others of the same type.
 */
package com.melrefen.airlines.api

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
internal annotation class RiskOkHttpClient
