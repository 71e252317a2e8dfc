/*
 * Takes the CMS reply map, keeps the "search" entries whose searchPos is "1" and posts them to the
 * view model's cmsData.
 */
package com.melrefen.airlines.ui.search

import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.repo.response.CmsInfo

class SearchResultCallback internal constructor(private val model: SearchViewModel) : CommonHandleSubscriber<Any>() {
    override fun onHandledError(e: Throwable?): Boolean {
        return super.onHandledError(e)
    }

    override fun onHandledNext(t: Any) {
        val map = t as Map<String, List<CmsInfo>>
        val searchMain = arrayListOf<CmsInfo>()
        val searchNotMain = arrayListOf<CmsInfo>()
        map["search"]?.forEach {
            if(it.searchPos=="1"){
                searchMain.add(it)
            }else {
                searchNotMain.add(it)
            }
        }
        // When the "search" key is absent an empty list is still posted, replacing any earlier
        // suggestions.
        model.cmsData.postValue(searchMain)
    }

}
