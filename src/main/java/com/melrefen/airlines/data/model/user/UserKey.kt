/*
 * Key made of an optional token, user code and tags, with hand-written equals, hashCode and
 * toString that compare and print all three fields. Two keys are equal exactly when all three
 * values are equal.
 */
package com.melrefen.airlines.data.model.user

class UserKey(
    val token: String? = null,
    val userCode: String? = null,
    val tags: Any? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserKey) return false

        if (token != other.token) return false
        if (userCode != other.userCode) return false
        // tags is typed Any?, so this check relies on the tags object's own equals.
        if (tags != other.tags) return false

        return true
    }

    override fun hashCode(): Int {
        var result = token?.hashCode() ?: 0
        result = 31 * result + (userCode?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserKey(token=$token, userCode=$userCode, tags=$tags)"
    }

    companion object {
        /**
         * EMPTY has all three fields null, so it equals any UserKey built with no arguments.
         */
        val EMPTY = UserKey()
    }
}
