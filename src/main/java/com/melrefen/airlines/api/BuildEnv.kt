/*
 * Internal javax.inject qualifier that tells apart injected bindings of one type.
 */
package com.melrefen.airlines.api

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
internal annotation class BuildEnv
