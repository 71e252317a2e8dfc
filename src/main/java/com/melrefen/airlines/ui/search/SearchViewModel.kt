package com.melrefen.airlines.ui.search

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.repo.airport.AirportRepo
import com.melrefen.airlines.repo.request.SearchRequest
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.search.SearchRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

/**
 * The search screen's state: the stored search history (newest first, at most [MAX_HISTORY]) and
 * the CMS entries the search service returns for a keyword (null after a failed search).
 */
@HiltViewModel
class SearchViewModel @Inject constructor(
    @ApplicationContext private val application: Context,
    private val searchRepo: SearchRepo,
    private val airportRepo: AirportRepo,
) : BaseViewModel() {

    private val prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val historyResult = MutableLiveData<List<String>>()
    val historyLiveData: LiveData<List<String>> = historyResult

    private val searchResult = MutableLiveData<List<CmsInfo>?>()
    val searchResultLiveData: LiveData<List<CmsInfo>?> = searchResult

    fun loadHistory() {
        historyResult.value = readHistory()
    }

    /** Puts [keyword] first in the history, dropping an older copy and the oldest beyond the limit. */
    fun addHistory(keyword: String) {
        val value = keyword.trim()
        if (value.isEmpty()) return
        val history = listOf(value) + readHistory().filter { it != value }
        val kept = history.take(MAX_HISTORY)
        prefs.edit().putString(KEY_HISTORY, kept.joinToString(SEPARATOR)).apply()
        historyResult.value = kept
    }

    fun clearHistory() {
        prefs.edit().remove(KEY_HISTORY).apply()
        historyResult.value = emptyList()
    }

    fun search(keyword: String) {
        val subscription = searchRepo.search(SearchRequest(keyword))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Any?>() {
                override fun onCompleted() {}

                override fun onError(e: Throwable?) {
                    searchResult.value = null
                }

                override fun onNext(t: Any?) {
                    @Suppress("UNCHECKED_CAST")
                    val response = t as? com.zalnolia.hnairlib.data_repo.server_api.ApiResponse<com.melrefen.airlines.repo.response.SearchInfo>
                    searchResult.value = response?.data?.cmsDataList.orEmpty()
                }
            })
        addSubscription(subscription)
    }

    private fun readHistory(): List<String> =
        prefs.getString(KEY_HISTORY, null)
            ?.split(SEPARATOR)
            ?.filter { it.isNotBlank() }
            .orEmpty()

    companion object {
        private const val PREFS_NAME = "search_history"
        private const val KEY_HISTORY = "history"
        private const val SEPARATOR = "\u0001"
        private const val MAX_HISTORY = 10
    }
}
