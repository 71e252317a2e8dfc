/*
 * Display helpers for User that mask the mobile and email and pick a display name.
 */
@file:JvmName("UserKt")

package com.melrefen.airlines.data.model.user

val User.displayName: String?
    get() {
        // A blank full name counts as missing and falls through to the masked mobile, then the
        // masked email.
        return this.fullName?.ifBlank { null }
            ?: this.maskMobile()
            ?: this.maskEmail()
    }

fun User.maskEmail(): String? {
    val regex = Regex("""(^.).+(.@)""")
    return this.email?.replace(regex, "$1****$2")
}

fun User.maskMobile(): String? {
    val mobileRegex = Regex("""(\d{3})\d{4}(\d{4})""")
    return this.mobile?.replace(mobileRegex, "$1****$2")
}
