package com.melrefen.airlines.model.mappers

import com.google.gson.Gson
import com.melrefen.airlines.api.model.book.JifenVerifyPriceInfo
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject

/**
 * Builds the baggage payload the H5 baggage page reads for a mile booking, from the mile
 * verify-price answer: one entry per segment with its route, cabin and the baggage the answer
 * holds for it (adult and child tables, free allowances). Returns null when no segment carries
 * any baggage data, so the caller falls back to showing no baggage.
 */
class MileVerifyPriceToH5BaggageMapper @Inject constructor() {

    private val gson = Gson()

    fun map(input: JifenVerifyPriceInfo): JSONObject? {
        val segs = input.segs ?: return null
        val array = JSONArray()
        var hasBaggage = false
        segs.forEach { seg ->
            if (seg.baggageTable != null || seg.chdBaggageTable != null || !seg.baggages.isNullOrEmpty()) {
                hasBaggage = true
            }
            val item = JSONObject()
            item.put("fltNo", seg.fltNo)
            item.put("airline", seg.airline)
            item.put("orgCode", seg.orgCode)
            item.put("dstCode", seg.dstCode)
            item.put("orgName", seg.orgName)
            item.put("dstName", seg.dstName)
            item.put("depDate", seg.depDate)
            item.put("cabin", seg.cabin)
            item.put("baseCabinName", seg.baseCabinName)
            item.put("baggageTip", seg.baggageTip)
            seg.baggageTable?.let { item.put("baggageTable", JSONObject(gson.toJson(it))) }
            seg.chdBaggageTable?.let { item.put("chdBaggageTable", JSONObject(gson.toJson(it))) }
            seg.baggages?.let { item.put("baggages", JSONArray(gson.toJson(it))) }
            array.put(item)
        }
        if (!hasBaggage) return null
        return JSONObject().put("segs", array)
    }
}
