/*
 * Backs the search screen. It runs free-text searches through SearchRepo, loads CMS suggestions
 * and city-link templates, and keeps a short search history in shared preferences. A search result
 * lists the city links built first by parseResponse, followed by up to ten CMS entries from the
 * response that pass the CDN check. parseResponse resolves recognised tokens to airports and fills
 * placeholders in the templates set by requestHotCities. City links therefore appear only once
 * requestHotCities has delivered. Each LiveData pair is a private mutable value exposed through a
 * read-only view.
 */
package com.melrefen.airlines.ui.search

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.repo.airport.AirportRepo
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.search.SearchRepo
import com.melrefen.airlines.repo.request.ConfigRequest
import com.melrefen.airlines.repo.request.SearchRequest
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.SearchInfo
import com.zalnolia.melrefen.business.ticket_book.TicketBookIndexInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.common.ApiError
import com.zalnolia.hnairlib.utils.DateUtils
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.wrap.GsonWrap
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.URLDecoder
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@HiltViewModel
class SearchViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val searchRepo: SearchRepo,
    private val airportRepo: AirportRepo
) : BaseViewModel() {

    /**
     * Set only by loadHistory; saveHistory and clearHistory change the stored preferences alone,
     * so loadHistory must run again for observers to see the change.
     */
    private val historyData: MutableLiveData<List<String>> = MutableLiveData()
    val historyLiveData: LiveData<List<String>> = historyData
    /**
     * Internal rather than private so that SearchResultCallback can post the suggestions.
     */
    internal val cmsData: MutableLiveData<List<CmsInfo>> = MutableLiveData()
    val cmsLiveData: LiveData<List<CmsInfo>> = cmsData
    private val cityData: MutableLiveData<String> = MutableLiveData()
    val cityLiveData: LiveData<String> = cityData
    private val searchResultData: MutableLiveData<List<CmsInfo>> = MutableLiveData()
    val searchResultLiveData: LiveData<List<CmsInfo>> = searchResultData
    /**
     * City-link templates. The list starts empty, so no city links are built before
     * requestHotCities answers; once tokens are recognised, parseResponse requires it to be
     * non-null.
     */
    private var cmsInfoList: List<CmsInfo>? = arrayListOf()

    /**
     * The history is stored under this preferences file and key as a JSON string array.
     */
    private val historyFileName = "SEARCH_HISTORY_FILE"
    private val historyKey = "SEARCH_HISTORY_KEY"
    /**
     * One request object is reused, and each search overwrites its searchContent.
     */
    private val searchRequest = SearchRequest("")

    /**
     * Called by CitySearchCallback with the "searchCity" templates, which may be null.
     */
    fun setCmsInfoList(cmsInfoList: List<CmsInfo>?) {
        this.cmsInfoList = cmsInfoList
    }

    fun search(searchContent: String) {
        searchRequest.searchContent=searchContent
        searchRepo.search(searchRequest).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonHandleSubscriber<ApiResponse<SearchInfo>>(this@SearchViewModel) {
                override fun onHandledError(e: ApiError?): Boolean {
                    // On error an empty list is posted, and true is returned to report the error
                    // as handled.
                    searchResultData.value = listOf()
                    return true
                }

                // parseResponse looks the recognised places up in the airport store (suspending), so the
                // answer is handled in the view model's scope.
                override fun onHandledNext(data: ApiResponse<SearchInfo>) { viewModelScope.launch {
                    // City links are computed first, so they precede the CMS entries appended
                    // below in the same list.
                    val searchResult = parseResponse(data)
                    val searchInfo=data.data
                    if(searchInfo != null&& searchInfo.cmsDataList.isNotEmpty()){
                        // at most 10 CMS entries are taken
                        if(searchInfo.cmsDataList.size>10) {
                            // Trimming happens before the CDN check, so fewer than ten may remain:
                            // of 15 entries the first 10 are kept, and if 3 of those fail, 7 are
                            // added.
                            searchInfo.cmsDataList = searchInfo.cmsDataList.subList(0, 10)
                        }
                        for(cmsInfo in searchInfo.cmsDataList){
                            // Only entries for which cmsManager.judgeCdnCmsInfo returns true are
                            // added.
                            if(AppInjector.cmsManager.judgeCdnCmsInfo(cmsInfo)){
                                searchResult.add(cmsInfo)
                            }
                        }
                    }
                    // viewModelScope runs on the main thread, so value is set directly.
                    searchResultData.value = searchResult
                } }
            })
    }

    /** The CMS search suggestions ("search"), handed on by SearchResultCallback. */
    fun requestSearchContent() {
        // No subscribeOn is applied here, so only the delivery of the result is moved to the main
        // thread.
        addSubscription(AppInjector.cmsManager.getCms(ConfigRequest.create2("search"))
            .observeOn(AndroidSchedulers.mainThread()).subscribe(SearchResultCallback(this)))
    }

    /** The city-link templates ("searchCity") that shape the search results, set by CitySearchCallback. */
    fun requestHotCities() {
        addSubscription(AppInjector.cmsManager.getCms(ConfigRequest.create2("searchCity"))
            .observeOn(AndroidSchedulers.mainThread()).subscribe(CitySearchCallback(this)))
    }


    fun loadHistory() {
        // When nothing or an empty string is stored, historyData is left unchanged rather than set
        // to an empty list.
        SharedPreferencesUtil.getString(context, historyFileName, historyKey)?.apply {
            if (!TextUtils.isEmpty(this)) {
                val info: List<String>? =
                    GsonWrap.fromJson(this, HistoryLoadTypeToken().type, false)
                historyData.value = info
            }
        }
    }

    /**
     * Stores content at the front of the stored history, keeping the newest six.
     */
    fun saveHistory(content: String) {
        val historyInfo =
            SharedPreferencesUtil.getString(context, historyFileName, historyKey)
        val info =
            if (TextUtils.isEmpty(historyInfo)) {
                mutableListOf()
            } else {
                val history: MutableList<String> = GsonWrap.fromJson(
                    historyInfo,
                    HistorySaveTypeToken().type,
                    false
                )
                // The check runs on the raw JSON text, so any content found as a substring returns
                // without saving, such as "Bei" when "Beijing" is stored. An existing entry is
                // also not moved to the front.
                if (historyInfo.contains(content)) {
                    return
                } else {
                    history
                }
            }
        // The newest entry goes first.
        info.add(0, content)
        // keep only the 6 most recent entries
        val list = if (info.size > 6) {
            // For example, six stored entries plus the new one make seven, and subList(0, 6) drops
            // the oldest.
            info.subList(0, 6)
        } else {
            info
        }
        // Only the preferences are written; historyLiveData keeps its previous value.
        SharedPreferencesUtil.putString(
            context,
            historyFileName,
            historyKey,
            GsonWrap.toJsonWithOptions(list, false)
        )
    }

    fun clearHistory() {
        // Only the stored key is removed; historyLiveData still holds the last loaded list.
        SharedPreferencesUtil.remove(context, historyFileName, historyKey)
    }

    /**
     * Builds city link entries from the recognized airport tokens of the response
     * and the CMS templates set by [setCmsInfoList].
     */
    suspend fun parseResponse(response: ApiResponse<SearchInfo>): MutableList<CmsInfo> {
        // Without tokens in the response the result is an empty list.
        val airportList = response.data?.ikTokens
        val result = arrayListOf<CmsInfo>()
        if (airportList != null) {
            // map links each token to its airports, and airportCodeList holds the recognised
            // tokens in order with consecutive repeats dropped. For example, PEK, PEK, SHA gives
            // [PEK, SHA], while PEK, SHA, PEK keeps all three.
            val map = mutableMapOf<String, List<Airport>>()
            val airportCodeList = mutableListOf<String>()
            airportList.forEach {
                when (it.type) {
                    "CN_WORD" -> {
                        // Chinese words are matched by display name first, then by Chinese city
                        // name, and a city may yield several airports.
                        var airPort = airportRepo.getAirportWithDisplayName(it.ikToken)
                        if (airPort.isNullOrEmpty()) {
                            airPort=airportRepo.getAirportWithCnCityName(it.ikToken)
                        }
                        if (airPort.isNotEmpty()) {
                            map[it.ikToken] = airPort
                            if (airportCodeList.isEmpty() || airportCodeList.last() != it.ikToken) {
                                airportCodeList.add(it.ikToken)
                            }
                        }
                    }
                    "ENGLISH" -> {
                        // English tokens are looked up as upper-cased airport codes, but the map
                        // key keeps the token's own case.
                        val airport = airportRepo.getAirportByCode(it.ikToken.uppercase())
                        if (airport != null) {
                            map[it.ikToken] = listOf(airport)
                            if (airportCodeList.isEmpty() || airportCodeList.last() != it.ikToken) {
                                airportCodeList.add(it.ikToken)
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
            // City links need at least one recognised place and at least one template.
            if (airportCodeList.isNotEmpty() && cmsInfoList!!.isNotEmpty()) {
                // Each template applies only when the number of places lies within its minNum to
                // maxNum range; both fields are parsed as integers and must be present.
                cmsInfoList!!.forEach { cmsInfo ->
                    if (airportCodeList.size <= cmsInfo.maxNum?.toInt()!! && airportCodeList.size >= cmsInfo.minNum?.toInt()!!) {
                        // With two places, every airport of the first is paired with every airport
                        // of the second; 2 and 3 airports give up to 6 entries per template.
                        if (airportCodeList.size == 2) {
                            val airport0 = map[airportCodeList[0]]!!
                            val airport1 = map[airportCodeList[1]]
                            airport0.forEach { airPortInfo0 ->
                                for (airPortInfo1 in airport1!!) {
                                    val searchTitle = cmsInfo.searchTitle?.replace(
                                        "{displayName0}",
                                        airPortInfo0.displayName
                                    )
                                        ?.replace("{displayName1}", airPortInfo1.displayName)
                                    // A placeholder left over means the template expects more
                                    // places. This leaves the inner loop, and since each later
                                    // outer airport breaks the same way, the template yields
                                    // nothing.
                                    if (searchTitle?.contains("{displayName")!!) {
                                        break
                                    }
                                    // Each entry copies the template's click behaviour and is
                                    // marked as a city link.
                                    val info = CmsInfo()
                                    info.searchName = searchTitle
                                    info.link = cmsInfo.link?.replace(
                                        "{code0}",
                                        airPortInfo0.code
                                    )?.replace("{code1}", airPortInfo1.code)

                                    // remove placeholders that were not filled
                                    for (i in 100 downTo 0) {
                                        // Leftover code placeholders up to {code100} become empty,
                                        // so "dep={code0}&arr={code1}&via={code2}" ends with
                                        // "via=".
                                        info.link = info.link?.replace("{code$i}", "")
                                    }
                                    info.clickAction = cmsInfo.clickAction
                                    info.userType = cmsInfo.userType
                                    info.isLogin = cmsInfo.isLogin
                                    info.searchType = "cityLink"
                                    result.add(info)
                                }
                            }
                        } else if (airportCodeList.size == 1) {
                            // With one place, one entry is built per airport of that token.
                            val airport0 = map[airportCodeList[0]]
                            if (airport0 != null) {
                                for (airPortInfo0 in airport0) {
                                    val searchTitle = cmsInfo.searchTitle?.replace(
                                        "{displayName0}",
                                        airPortInfo0.displayName
                                    )
                                    // Templates without a title are skipped for this airport.
                                    if (searchTitle == null) {
                                        continue
                                    }
                                    // If the template still needs more names, building stops for
                                    // the rest of this token's airports.
                                    if (searchTitle.contains("{displayName")) {
                                        break
                                    }
                                    val info = CmsInfo()
                                    info.searchName = searchTitle
                                    info.link = cmsInfo.link?.replace("{code0}", airPortInfo0.code)
                                    for (i in 100 downTo 0) {
                                        info.link = info.link?.replace("{code$i}", "")
                                    }
                                    if (info.link != null) {
                                        // Booking-selector links are decoded, and the JSON after
                                        // "params=" is parsed so that missing fields can be
                                        // filled. The rebuilt link keeps the decoded prefix and
                                        // appends the JSON as plain text.
                                        val decodeLink = URLDecoder.decode(info.link, "UTF-8")
                                        if (decodeLink.contains("/book/selector")) {
                                            // fill in defaults for the booking selector parameters
                                            val ticketBookIndexInfo =
                                                GsonWrap.fromJson(decodeLink.substringAfter("params="), TicketBookIndexInfo::class.java)
                                            if (ticketBookIndexInfo.dstCode == null || ticketBookIndexInfo.dstCode!!.isEmpty()) {
                                                // A missing destination code is set to "-".
                                                ticketBookIndexInfo.dstCode = "-"
                                            }
                                            if(ticketBookIndexInfo.startTime == null || ticketBookIndexInfo.startTime!!.isEmpty()){
                                                // A missing start time is filled from
                                                // DateUtils.formatOffsetDate with offset 1, in
                                                // yyyy-MM-dd format.
                                                ticketBookIndexInfo.startTime = DateUtils.formatOffsetDate(1,"yyyy-MM-dd")
                                            }
                                            info.link = decodeLink.substringBefore("params=") + "params=" + GsonWrap.toJsonWithOptions(ticketBookIndexInfo, false)
                                        }
                                    }
                                    info.clickAction = cmsInfo.clickAction
                                    info.userType = cmsInfo.userType
                                    info.isLogin = cmsInfo.isLogin
                                    info.searchType = "cityLink"
                                    result.add(info)
                                }
                            }
                        } else {
                            // Three or more places produce a single entry per template.
                            // Placeholders are filled by position, so PEK, SHA and CAN fill
                            // {displayName0} to {displayName2} and {code0} to {code2}. Unlike the
                            // other branches, unfilled name placeholders stay in the title.
                            var searchTitle = cmsInfo.searchTitle
                            var link = cmsInfo.link
                            airportCodeList.withIndex().forEach { indexedObject ->
                                val displayName = map[indexedObject.value]?.get(0)
                                if (displayName!==null) {
                                    searchTitle = searchTitle?.replace(
                                        "{displayName" + indexedObject.index + "}",
                                        displayName.displayName
                                    ).toString()
                                    link = link?.replace("{code" + indexedObject.index + "}", displayName.code).toString()
                                }
                            }
                            val info = CmsInfo()
                            info.searchName = searchTitle
                            info.link = link
                            // Any code placeholders not matched by a place are removed here as
                            // well.
                            for (i in 100 downTo 0) {
                                info.link = info.link?.replace("{code$i}", "")
                            }
                            info.clickAction = cmsInfo.clickAction
                            info.userType = cmsInfo.userType
                            info.isLogin = cmsInfo.isLogin
                            info.searchType = "cityLink"
                            result.add(info)
                        }
                    }
                }
            }
        }
        // The returned list is mutable, so search can append CMS entries to it.
        return result
    }

}
