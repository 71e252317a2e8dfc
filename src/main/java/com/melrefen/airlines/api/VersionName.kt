/*
 * Qualifier that keeps the VersionName binding apart from others of its type.
 */
package com.melrefen.airlines.api

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class VersionName
