/*
 * Names the groups BadgeManager exposes a badge-count StateFlow for.
 */
package com.melrefen.airlines.domain.badge

enum class BadgeGroup {
    UserTab,
    TripTab,
    Message,
    ;
}
