package com.melrefen.airlines.repo.common

/**
 * Marks api methods whose requests need to be authenticated.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Auth
