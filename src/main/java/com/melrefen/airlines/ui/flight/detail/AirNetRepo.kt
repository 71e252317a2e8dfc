package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.api.model.flight.AirNet
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import javax.inject.Inject

/**
 * In-flight network (wifi / LAN) information per flight, keyed by (flight number, local departure
 * date). The factory gives no scope, so the fetched records live in the companion: every repo
 * instance and the static lookups (detail pages, order pages) see one shared map.
 */
class AirNetRepo @Inject constructor(
    private val airNetDataSource: AirNetDataSource
) {

    /**
     * Asks for the network records of [flightNoList] flying on [date] (local date, yyyy-MM-dd) and
     * merges them into the shared map. A failed request leaves the map as it was.
     */
    suspend fun fetchAirNet(date: String, flightNoList: List<String>) {
        val flightNos = flightNoList.filter { it.isNotBlank() }.distinct()
        if (date.isBlank() || flightNos.isEmpty()) return
        val result = runCatching { airNetDataSource.queryByFlightNoList(date, flightNos) }
            .getOrNull() ?: return
        val found = LinkedHashMap<Pair<String, String>, AirNet>()
        result.forEach { airNet ->
            // The server echoes the flight number; records for numbers not asked for are kept
            // under their own number.
            val flightNo = flightNos.firstOrNull { it.equals(airNet.flightNo, true) } ?: airNet.flightNo
            found[flightNo to date] = airNet
        }
        if (found.isNotEmpty()) {
            airNets.update { it + found }
        }
    }

    suspend fun fetchAirNets(date: String, flightNoList: List<String>) = fetchAirNet(date, flightNoList)

    suspend fun fetchWirelessService(date: String, flightNoList: List<String>) =
        fetchAirNet(date, flightNoList)

    /** All records fetched so far, keyed by (flight number, date). */
    val airNetData: Flow<Map<Pair<String, String>, AirNet>>
        get() = airNets.asStateFlow()

    fun observeAirNetMap(): Flow<Map<Pair<String, String>, AirNet>> = airNetData

    fun getAirNetFlow(): Flow<Map<Pair<String, String>, AirNet>> = airNetData

    fun airNetFlow(): Flow<Map<Pair<String, String>, AirNet>> = airNetData

    companion object {
        private val airNets = MutableStateFlow<Map<Pair<String, String>, AirNet>>(emptyMap())

        val airNetState: StateFlow<Map<Pair<String, String>, AirNet>> get() = airNets

        @JvmStatic
        fun findAirNet(flightNo: String?, date: String?): AirNet? {
            if (flightNo.isNullOrEmpty() || date.isNullOrEmpty()) return null
            return airNets.value[flightNo to date]
        }

        @JvmStatic
        fun getAirNet(flightNo: String?, date: String?): AirNet? = findAirNet(flightNo, date)

        @JvmStatic
        fun hasAirNet(flightNoStr: String?, date: String?): Boolean = findAirNet(flightNoStr, date) != null

        @JvmStatic
        fun saveAirNet(flightNo: String, date: String, airNet: AirNet) {
            if (flightNo.isEmpty() || date.isEmpty()) return
            airNets.update { it + ((flightNo to date) to airNet) }
        }

        /**
         * The CMS entry that opens the wifi purchase page [link] for one flight; the flight is
         * passed to the page as link arguments.
         */
        @JvmStatic
        fun buildWifiLinkInfo(
            link: String,
            title: String?,
            departureTime: String?,
            departureCode: String?,
            landingCode: String?,
            flightNo: String?
        ): CmsInfo = CmsInfo().apply {
            this.link = link
            this.title = title
            this.showTitle = title
            this.clickAction = "interPage"
            this.linkArgs = listOf(
                "flightNo" to flightNo,
                "depCode" to departureCode,
                "arrCode" to landingCode,
                "depTime" to departureTime,
            ).filter { !it.second.isNullOrEmpty() }
                .joinToString("&") { "${it.first}=${android.net.Uri.encode(it.second)}" }
        }

        @JvmStatic
        fun buildAirNetUrl(
            link: String,
            title: String?,
            departureTime: String?,
            departureCode: String?,
            landingCode: String?,
            flightNo: String?
        ): CmsInfo = buildWifiLinkInfo(link, title, departureTime, departureCode, landingCode, flightNo)

        /** Same entry; this form takes the departure code before the departure time. */
        @JvmStatic
        fun buildWifiCmsInfo(
            link: String,
            title: String?,
            departureCode: String?,
            departureTime: String?,
            landingCode: String?,
            flightNo: String?
        ): CmsInfo = buildWifiLinkInfo(link, title, departureTime, departureCode, landingCode, flightNo)
    }
}
