/*
 * Gson-mapped comment category with code, name and newMsgIds strings plus a redPoint flag that
 * defaults to false.
 */
package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName

data class NewsCommentCategoryResponse(
        @SerializedName("code") var code: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("newMsgIds") var newMsgIds: String? = null,
        var redPoint: Boolean? = false
)
