/*
 * Interface for entities that expose a Long id.
 */
package com.melrefen.airlines.data.model

interface HnaEntity {
    val id: Long
}
