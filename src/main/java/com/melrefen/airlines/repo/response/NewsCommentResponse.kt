/*
 * Gson-mapped response pairing a pageSize with a mutable list of NewsCommentCategoryResponse
 * entries.
 */
package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName

data class NewsCommentResponse(
        @SerializedName("pageSize") var pageSize: Int,
        @SerializedName("categories") var categories: MutableList<NewsCommentCategoryResponse>
)
