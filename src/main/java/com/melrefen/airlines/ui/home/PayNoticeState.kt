/*
 * Mutable holder of a remaining-time text and optional origin and destination names, compared and
 * hashed by all three values rather than by identity.
 */
package com.melrefen.airlines.ui.home

class PayNoticeState {
    /**
     * Must be set before hashCode, toString or equals against another instance, since each reads
     * it and an unset lateinit property throws.
     */
    lateinit var remainTime: String
    var orgName: String? = null
    var dstName: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayNoticeState) return false
        if (remainTime != other.remainTime) return false
        if (orgName != other.orgName) return false
        if (dstName != other.dstName) return false
        return true
    }

    override fun hashCode(): Int {
        var result = remainTime.hashCode()
        result = 31 * result + (orgName?.hashCode() ?: 0)
        result = 31 * result + (dstName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PayNoticeState(remainTime=$remainTime, orgName=$orgName, dstName=$dstName)"
    }
}
