/*
 * Describes one group of a Plus card. Gson reads each property from the JSON key of the same name,
 * and each stays null if its key is absent.
 */
package com.melrefen.airlines.api.eye.model.plus

import com.google.gson.annotations.SerializedName

class PlusCardGroup {
    @SerializedName("groupCode")
    var groupCode: String? = null

    @SerializedName("groupName")
    var groupName: String? = null

    @SerializedName("transferRule")
    var transferRule: String? = null // 家庭可转赠

    @SerializedName("upgradeRule")
    var upgradeRule: String? = null
}
