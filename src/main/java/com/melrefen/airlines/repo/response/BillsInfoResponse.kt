/*
 * Wraps the invoiceTitles JSON array as a list of BillsInfo.
 */
package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName

data class BillsInfoResponse(
    @SerializedName("invoiceTitles")
    var invoiceTitles: List<BillsInfo>
)
