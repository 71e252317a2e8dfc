/*
 * Public qualifier that distinguishes one injected value from others of its type.
 */
package com.melrefen.airlines.api

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MarketChannel
