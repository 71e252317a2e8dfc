/*
 * Function annotation carrying a path string, kept at runtime for reflection.
 */
package com.melrefen.airlines.api

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class BasePath(val value: String)
