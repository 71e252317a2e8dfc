/*
 * Reads a pre-booking receipt sent from an H5 page and publishes it on the main thread only when
 * an invoice display can be built from it.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.repo.response.BillsInfo
import com.zalnolia.hnairlib.wrap.GsonWrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun BookFlightViewModel.setPreBookReceiptFromH5Json(dataStr: String) {
    // Any parse failure, including a missing nested key, is swallowed and leaves billsLiveData
    // unchanged.
    runCatching {
        // The bills object sits three levels down under nested "data" keys.
        val billsInfo = GsonWrap.fromJson(
            JSONObject(dataStr).getJSONObject("data").getJSONObject("data")
                .getJSONObject("data").toString(),
            BillsInfo::class.java,
        ) ?: return@runCatching
        buildInvoiceDisplay(billsInfo) ?: return@runCatching
        withContext(Dispatchers.Main) {
            billsLiveData.value = billsInfo
        }
    }
}
