/*
 * Receives the CMS reply for "searchCity" and hands its template list to the view model, passing
 * null when the map or key is absent.
 */
package com.melrefen.airlines.ui.search

import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.repo.response.CmsInfo

class CitySearchCallback internal constructor(private val model: SearchViewModel) : CommonHandleSubscriber<Any?>() {
    override fun onHandledError(e: Throwable?): Boolean {
        return super.onHandledError(e)
    }

    override fun onHandledNext(t: Any?) {
        model.setCmsInfoList((t as Map<*, *>?)?.get("searchCity") as List<CmsInfo>?)
    }

}
