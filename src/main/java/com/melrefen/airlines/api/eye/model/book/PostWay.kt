/*
 * Holds one entry of the "itineraryList" response, with name, code, description and offer item id,
 * read-only to callers.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

class PostWay {
    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("code")
    var code: String? = null
        private set

    /**
     * The JSON key "des" is shorter than the property name, and "offerItemID" differs in case.
     */
    @SerializedName("des")
    var desc: String? = null
        private set

    @SerializedName("offerItemID")
    var offerItemId: String? = null
        private set
}
