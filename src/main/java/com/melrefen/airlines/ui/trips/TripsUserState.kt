package com.melrefen.airlines.ui.trips

/**
 * Who looks at the trips tab, as far as the tab cares: logged in or not, which kind of account
 * (userType "JP" member, "LIGHT" lite user), real-name verified or not, and the texts for the
 * empty state.
 *
 * A null userType means nobody is logged in.
 */
data class TripsUserState(
    val userType: String? = null,
    /** The empty-state text shown when the user has no trip (or is not logged in). */
    val noLoginNoReserveTip: String? = null,
    /** The page that explains which trips are shown. */
    val mobileUrlFullRule: String? = null,
    val isRealNameVerified: Boolean = false,
) {
    /** Any account is logged in, a member or a lite user. */
    val hasAccount: Boolean get() = !userType.isNullOrBlank()

    val isLiteUser: Boolean get() = userType == USER_TYPE_LITE

    /** A member is logged in (not a lite user), so the empty states exclude each other. */
    val isLogin: Boolean get() = hasAccount && !isLiteUser

    val isRealName: Boolean get() = isRealNameVerified

    val emptyStateTitle: String? get() = noLoginNoReserveTip

    val helpUrl: String? get() = mobileUrlFullRule

    fun isLoggedIn(): Boolean = hasAccount

    companion object {
        private const val USER_TYPE_LITE = "LIGHT"

        val default = TripsUserState()
    }
}
