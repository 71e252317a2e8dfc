/*
 * Describes a third-party authorization prompt with hand-written value semantics. equals, hashCode
 * and toString each cover all five fields in the same order.
 */
package com.melrefen.airlines.data.model.auth

class ThirdPartyAuthorizeDetail(
    val title: String,
    val richText: String,
    val items: List<Any>,
    val appId: String?,
    val needAuth: Boolean
) {
    /**
     * Returns the same value as the needAuth property.
     */
    fun isNeedAuth(): Boolean {
        return needAuth
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThirdPartyAuthorizeDetail) return false
        if (title != other.title) return false
        if (richText != other.richText) return false
        // List equality is used here, so element order and each element's own equals decide the
        // result.
        if (items != other.items) return false
        if (appId != other.appId) return false
        if (needAuth != other.needAuth) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + richText.hashCode()
        result = 31 * result + items.hashCode()
        // A null appId adds 0 at this step, so null and non-null appIds with otherwise equal
        // fields usually hash differently.
        result = 31 * result + (appId?.hashCode() ?: 0)
        result = 31 * result + (if (needAuth) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ThirdPartyAuthorizeDetail(title=$title, richText=$richText, items=$items, appId=$appId, needAuth=$needAuth)"
    }
}
