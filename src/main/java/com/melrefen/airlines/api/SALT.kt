/*
 * Qualifier that keeps the SALT binding apart from other bindings of its type.
 */
package com.melrefen.airlines.api

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SALT
