/*
 * Wraps a list of Plus cards, which Gson fills from the JSON key contents.
 */
package com.melrefen.airlines.api.eye.model.plus

import com.google.gson.annotations.SerializedName

/**
 * Plus卡接口返回实体
 */
class PlusCardResult {
    @SerializedName("contents")
    var plusCards: List<PlusCard>? = null
}
