package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName

/**
 * Gson can leave tags null if the key is absent, despite its type.
 */
data class UserTagsResponse(
    @SerializedName("tags")
    var tags: List<Tag>
)
