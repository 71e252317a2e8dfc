/*
 * Internal injection qualifier that is kept in class files but is not visible to reflection.
 */
package com.melrefen.airlines.api

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
internal annotation class NativeOkHttpClient
