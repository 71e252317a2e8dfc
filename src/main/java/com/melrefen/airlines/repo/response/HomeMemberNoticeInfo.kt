/*
 * Wraps a member-day notice carrying a list of CmsInfo entries and defines three route-type string
 * codes.
 */
package com.melrefen.airlines.repo.response

import com.zalnolia.hnairlib.bean.BeanEntity

data class HomeMemberNoticeInfo(@JvmField val memberDay: HomeMemberNotice) : BeanEntity() {
    class HomeMemberNotice(val list: List<CmsInfo>)

    companion object {
        const val TYPE_ROUTE_ALL = "2"
        const val TYPE_ROUTE_INNER = "0"
        const val TYPE_ROUTE_INTER = "1"
    }
}
