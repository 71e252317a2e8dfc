/*
 * News entry whose id defaults to "0", with an optional title and creation time.
 */
package com.melrefen.airlines.repo.response

data class NewsItem(
        val id: String = "0",
        val titleName: String? = null,
        val createTime: String? = null)
