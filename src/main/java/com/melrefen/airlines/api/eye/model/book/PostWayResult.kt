/*
 * Wraps the PostWay entries read from "itineraryList", left null when the key is absent.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

class PostWayResult {
    @SerializedName("itineraryList")
    var postWays: List<PostWay>? = null
        private set
}
