/*
 * Feeds the services screen: favorite, recent and all-services results, customer-service data and
 * hot keywords come from injected cases as LiveData, and init starts the three service cases.
 * Alongside them it keeps an in-memory My Favorites list capped at 9 entries and deduplicated by
 * keyOf, with a limitReached flag the UI resets through dismissLimitReached. Clearing can first
 * pass the current list to the recent-services update case, and fetchAllServices triggers two CMS
 * config loads.
 */
package com.melrefen.airlines.ui.services

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.customerservice.CustomerServiceCase
import com.melrefen.airlines.domain.config.ObserveAllServicesCase
import com.melrefen.airlines.domain.config.ObserveFavoriteServicesCase
import com.melrefen.airlines.domain.config.ObserveRecentServicesCase
import com.melrefen.airlines.domain.config.UpdateFavoriteServicesCase
import com.melrefen.airlines.domain.config.UpdateRecentServicesCase
import com.melrefen.airlines.domain.home.SearchHotKeywordCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ServicesViewModel @Inject constructor(
    private val cmsManager: CmsManager,
    getFavoriteServicesCase: ObserveFavoriteServicesCase,
    getRecentServicesCase: ObserveRecentServicesCase,
    getAllServicesCase: ObserveAllServicesCase,
    searchHotKeywordCase: SearchHotKeywordCase,
    private val updateFavoriteServicesCase: UpdateFavoriteServicesCase,
    private val updateRecentServicesCase: UpdateRecentServicesCase,
    customerServiceCase: CustomerServiceCase
) : BaseViewModel() {

    /**
     * Property initializers run before init, so these wrappers already exist when init invokes
     * each case with Unit.
     */
    val favoriteServices =
        getFavoriteServicesCase.resultFlow.asLiveData()

    val recentServices =
        getRecentServicesCase.resultFlow.asLiveData()

    val allServices =
        getAllServicesCase.resultFlow.asLiveData()

    /**
     * Starts as null and collects the upstream only while it has an active observer.
     */
    val customerServiceCases =
        customerServiceCase.customerServiceFlow
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
            .asLiveData()

    // Flag passed to the hot keyword case
    private val searchEnabledState = MutableStateFlow(true)
    /**
     * Starts as an empty string until the keyword case emits.
     */
    val hotKeywords = searchHotKeywordCase(searchEnabledState)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), "")
        .asLiveData()

    // ---- Services screen state ----
    /** Set when a loaded list is shown in My Services, cleared on reset. */
    val moreItemsShown = MutableLiveData(false)
    /**
     * Mutated in place by the methods below and then reassigned, which makes LiveData notify
     * observers even though the list instance is the same.
     */
    private val myFavorites = MutableLiveData<MutableList<CmsInfo>>(mutableListOf())
    val myFavoritesLive: LiveData<MutableList<CmsInfo>> = myFavorites
    private val limitReached = MutableLiveData(false)
    val limitReachedLive: LiveData<Boolean> = limitReached

    init {
        getFavoriteServicesCase(Unit)
        getRecentServicesCase(Unit)
        getAllServicesCase(Unit)
    }

    /** Remove a CMS item from “My Services / My Favorites” by valValue. */
    fun removeFromMyFavorites(item: CmsInfo) {
        val list = myFavorites.value ?: mutableListOf()
        // Every entry with a matching key is removed, so items without a valValue, which all share
        // the empty key, are removed together.
        list.removeAll { it.keyOf() == item.keyOf() }
        myFavorites.value = list
    }
    fun setMyFavoritesList(list: List<CmsInfo>) {
        myFavorites.value = list.toMutableList()
    }
    fun addToMyFavorites(item: CmsInfo) {
        val list = myFavorites.value ?: mutableListOf()
        // The cap is checked before duplicates: with 9 entries, re-adding one already present
        // still sets limitReached, which stays true until dismissLimitReached.
        if (list.size >= 9) {
            limitReached.value = true
            return
        }
        if (list.any { it.keyOf() == item.keyOf() }) return
        list.add(item)
        myFavorites.value = list
    }
    fun isFavorite(item: CmsInfo): Boolean {
        val list = myFavorites.value ?: return false
        return list.any { it.keyOf() == item.keyOf() }
    }
    fun dismissLimitReached() {
        limitReached.value = false
    }
    /** Clear all My Services and reset the shown flag. */
    fun clearMyFavorites() {
        moreItemsShown.value = false
        myFavorites.value = mutableListOf()
    }

    /**
     * Clear all My Services, save them to recent services, and reset the shown flag.
     */
    fun clearMyFavoritesAndSaveRecent() {
        // The old list is captured before it is replaced, so the launched save gets the contents
        // as they were.
        val current = myFavorites.value ?: mutableListOf()
        saveRecentServices(current)
        moreItemsShown.value = false
        myFavorites.value = mutableListOf()
    }

    /**
     * Save the provided services list as recent services.
     */
    fun saveRecentServices(recentList: List<CmsInfo>) {
        // Runs in viewModelScope, so the save is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            updateRecentServicesCase(UpdateRecentServicesCase.Params(recentList)).collect()
        }
    }
    /** Load a list into My Services and mark it as shown. */
    fun setMyFavoritesLoaded(list: List<CmsInfo>) {
        myFavorites.value = list.toMutableList()
        moreItemsShown.value = true
    }

    /** Fetch the "newMoreList" and "newMoreType" configs. */
    fun fetchAllServices() {
        // Two separate launches let each config load run independently, and their results are not
        // kept here.
        viewModelScope.launch {
            cmsManager.config("newMoreList").collect()
        }
        viewModelScope.launch {
            cmsManager.config("newMoreType").collect()
        }
    }
}
