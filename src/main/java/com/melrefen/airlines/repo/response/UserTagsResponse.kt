package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.data.model.user.UserTag

/** A user tag ({code, name}); one class with the user model's [UserTag]. */
typealias Tag = UserTag

/**
 * Gson can leave tags null if the key is absent, despite its type.
 */
data class UserTagsResponse(
    @SerializedName("tags")
    var tags: List<Tag>
)
