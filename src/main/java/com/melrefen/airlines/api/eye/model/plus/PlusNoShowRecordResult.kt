/*
 * Holds a no-show count, which Gson reads from the JSON key total; it stays null if the key is
 * absent.
 */
package com.melrefen.airlines.api.eye.model.plus

import com.google.gson.annotations.SerializedName

class PlusNoShowRecordResult {

    /**
     * 爽约记录次数
     */
    @SerializedName("total")
    var total: Int? = null
}
