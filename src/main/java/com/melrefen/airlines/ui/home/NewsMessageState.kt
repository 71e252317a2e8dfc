/*
 * Pairs an optional news comment response with an optional news list response; the shared empty
 * instance leaves both null.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.data.model.message.NewsListResponse
import com.melrefen.airlines.repo.response.NewsCommentResponse

data class NewsMessageState(
    val newsCommentResp: NewsCommentResponse?= null,
    val newsListResp: NewsListResponse? = null
) {
    companion object{
        @JvmStatic
        val empty: NewsMessageState = NewsMessageState()
    }
}
