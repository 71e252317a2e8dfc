/*
 * Function marker kept at runtime, so reflection can detect it.
 */
package com.melrefen.airlines.api

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Auth
