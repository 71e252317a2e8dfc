package com.zalnolia.melrefen.main.search

import com.melrefen.airlines.common.HandledSubscriber
import com.melrefen.airlines.repo.response.CmsInfo

/**
 * Takes the "searchCity" list from the result as templates; a null result or missing key sets
 * null.
 */
class CitySearchCallback internal constructor(private val model: SearchViewModel) : HandledSubscriber<Any?>() {
    override fun onHandledError(e: Throwable?): Boolean {
        return super.onHandledError(e)
    }

    override fun onHandledNext(t: Any?) {
        model.setCmsInfoList((t as Map<*, *>?)?.get("searchCity") as List<CmsInfo>?)
    }

}
