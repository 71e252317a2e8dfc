/*
 * Marker annotation for functions, kept in compiled output but invisible to reflection.
 */
package com.melrefen.airlines.ksp.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class SingleClick
