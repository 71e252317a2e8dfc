/*
 * Internal qualifier that marks one binding among several of the same type.
 */
package com.melrefen.airlines.api

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
internal annotation class H5OkHttpClient
