/*
 * Gson maps the JSON key "tags" into userTags, which stays null when the key is absent.
 */
package com.melrefen.airlines.api.model.user

import com.melrefen.airlines.data.model.user.UserTag

import com.google.gson.annotations.SerializedName

class UserTagsResponse {
    @SerializedName("tags")
    var userTags: List<UserTag>? = null
}
