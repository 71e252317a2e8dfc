/*
 * Holds two strings, ikToken and type; reading either before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.melrefen.airlines.repo.response

class IkToken {
    lateinit var ikToken: String
    lateinit var type: String
}
