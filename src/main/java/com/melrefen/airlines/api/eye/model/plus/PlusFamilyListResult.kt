/*
 * Wraps family members, which Gson fills from the JSON key list; it stays null if the key is
 * absent.
 */
package com.melrefen.airlines.api.eye.model.plus

import com.google.gson.annotations.SerializedName

/**
 * 家庭成员列表信息
 */
class PlusFamilyListResult {
    @SerializedName("list")
    var list: List<PlusFamilyMemberApi>? = null
}
