/*
 * Lists which keys each group sums; UserTab's count comes from UserTabBadgeCase instead.
 */
package com.melrefen.airlines.domain.badge

val groupKeys: Map<BadgeGroup, Set<BadgeKey>> =
    mapOf(
        BadgeGroup.UserTab to mutableSetOf(),
        BadgeGroup.TripTab to setOf(BadgeKey.Trip),
        BadgeGroup.Message to setOf(BadgeKey.Message)
    )
