/*
 * Public javax.inject qualifier that picks one of several injected bindings of the same type.
 */
package com.melrefen.airlines.api

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CmsOkHttpClient
