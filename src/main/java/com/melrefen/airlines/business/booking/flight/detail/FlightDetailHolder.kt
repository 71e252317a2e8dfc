package com.melrefen.airlines.business.booking.flight.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FarePriceItem
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightListPresenter
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightResultItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * State of the old flight detail / result screen kept for its view model: the list presenter, the
 * list, title, footer and filter states, and per-key (tab or section) items, labels and flags.
 */
class FlightDetailHolder {

    var presenter: FlightListPresenter? = null

    private val listState = MutableLiveData(FlightListState())
    private val title = MutableLiveData<String>()
    private val footer = MutableLiveData(FlightFooterState())
    private val filter = MutableLiveData(FlightFilterState())
    private val selectedFare = MutableLiveData<FarePriceItem?>()
    private val selectedKey = MutableLiveData<String>()
    private val items = HashMap<String, MutableLiveData<List<FlightResultItem>>>()
    private val tabItems = HashMap<String, MutableLiveData<List<FlightResultItem>>>()
    private val labels = HashMap<String, MutableLiveData<String>>()
    private val enabled = HashMap<String, MutableLiveData<Boolean>>()
    private val visible = HashMap<String, MutableLiveData<Boolean>>()

    /** Reloads the presenter's results and republishes the rows. */
    fun refresh(scope: CoroutineScope) {
        val presenter = presenter ?: return
        scope.launch {
            listState.value = FlightListState(loading = true)
            presenter.loadData()
            val rows = presenter.resultInfos.orEmpty().filterNotNull().map(::FlightResultItem)
            items.getOrPut(KEY_ALL) { MutableLiveData() }.value = rows
            listState.value = FlightListState(loading = false, empty = rows.isEmpty())
        }
    }

    fun selectFarePrice(item: FarePriceItem) {
        selectedFare.value = item
    }

    /** Keeps the search text; rows of every key are filtered by it. */
    fun setSearchText(keyword: String) {
        filter.value = FlightFilterState(keyword)
        val all = items[KEY_ALL]?.value ?: return
        val filtered = if (keyword.isBlank()) all else all.filter { it.matches(keyword) }
        tabItems.getOrPut(KEY_ALL) { MutableLiveData() }.value = filtered
    }

    fun flightListState(): LiveData<FlightListState> = listState

    fun titleText(): LiveData<String> = title

    fun itemsFor(key: String): LiveData<List<FlightResultItem>> = items.getOrPut(key) { MutableLiveData() }

    fun labelFor(key: String): LiveData<String> = labels.getOrPut(key) { MutableLiveData() }

    fun footerState(): LiveData<FlightFooterState> = footer

    fun itemsForTab(key: String): LiveData<List<FlightResultItem>> = tabItems.getOrPut(key) { MutableLiveData() }

    fun filterState(): LiveData<FlightFilterState> = filter

    fun isEnabled(key: String): LiveData<Boolean> = enabled.getOrPut(key) { MutableLiveData(true) }

    fun isVisible(key: String): LiveData<Boolean> = visible.getOrPut(key) { MutableLiveData(true) }

    fun selectKey(key: String) {
        selectedKey.value = key
    }

    private fun FlightResultItem.matches(keyword: String): Boolean {
        val info: QueryResultInfo = info
        val flightNumbers = info.airItinerary?.fltNosList.orEmpty()
        return flightNumbers.any { it.contains(keyword, ignoreCase = true) } ||
            info.startCity?.contains(keyword, ignoreCase = true) == true ||
            info.endCity?.contains(keyword, ignoreCase = true) == true
    }

    companion object {
        private const val KEY_ALL = "all"
    }
}
