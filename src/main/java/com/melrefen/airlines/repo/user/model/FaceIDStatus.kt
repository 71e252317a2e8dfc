/*
 * Integer codes for face ID states, held as compile-time Int constants.
 */
package com.melrefen.airlines.repo.user.model

object FaceIDStatus {
    const val UNREGISTERED = 0
    const val OPENED = 1
    const val CLOSED = 2
    const val MAINTAIN = 3
}
