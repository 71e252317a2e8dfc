/*
 * A function annotation, retained at runtime, that holds a base path defaulting to /mapp.
 */
package com.melrefen.airlines.repo.common

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class BasePath(val value: String = "/mapp")
