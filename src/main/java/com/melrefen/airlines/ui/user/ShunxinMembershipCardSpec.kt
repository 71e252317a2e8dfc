package com.melrefen.airlines.ui.user

/**
 * Declares no members; it is only a named singleton.
 */
object ShunxinMembershipCardSpec
