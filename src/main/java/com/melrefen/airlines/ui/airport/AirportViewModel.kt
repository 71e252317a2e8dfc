/*
 * Backs an airport picker screen by turning saved-state arguments, the device location, repository
 * airport lists and search input into three state flows for the UI, plus a one-shot action stream.
 * The location result is mapped to a nearest airport and merged with search history into a history
 * block; that block and four grouped repository lists are then combined into domestic and
 * international section lists with letter indexes. Search text, debounced and combined with CMS
 * nearby-airport config, is submitted to the search case, whose results come back through
 * searchState. Clicks go out as actions: either a request for location or a selected airport.
 */
package com.melrefen.airlines.ui.airport

import android.app.Application
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.UiMessageManager
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.customerservice.CustomerServiceCase
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportGridGroup
import com.melrefen.airlines.data.model.airport.AirportGroupType
import com.melrefen.airlines.data.model.airport.AirportListGroup
import com.melrefen.airlines.data.model.airport.AirportSiteType
import com.melrefen.airlines.data.model.airport.AlphabetGridGroup
import com.melrefen.airlines.data.model.airport.GroupData
import com.melrefen.airlines.data.model.airport.LocationAirportState
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.data.repo.airport.AirportRepo
import com.melrefen.airlines.domain.airport.NearbyAirportConfig
import com.melrefen.airlines.domain.airport.SearchAirportCase
import com.melrefen.airlines.domain.location.ObserveLocationCase
import com.melrefen.airlines.domain.location.UpdateLocationCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.utils.combineSeven
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The screen arguments read by the getters below come from SavedStateHandle. Properties are
 * initialised top to bottom, so each derived flow must stay declared after the flows it combines,
 * and init runs last, once every flow exists.
 */
@HiltViewModel
class AirportViewModel @Inject constructor(
    private val application: Application,
    private val savedState: SavedStateHandle,
    private val airportRepo: AirportRepo,
    private val searchAirportCase: SearchAirportCase,
    private val cmsManager: CmsManager,
    private val updateLocationCase: UpdateLocationCase,
    customerServiceCase: CustomerServiceCase,
    observeLocationCase: ObserveLocationCase,
) : BaseViewModel() {

    /**
     * Any value other than exactly "scope_inner" leaves isInnerScope false, including this
     * default.
     */
    private val scope: String get() = savedState.get<String>("extra_scope") ?: "scope_all"

    /**
     * This value is passed as an argument when the repository flows are built during construction,
     * so it is read only once; changing the saved flag afterwards has no effect on them.
     */
    private val excludedSiteTypes: List<AirportSiteType>
        get() = if (savedState.get<Boolean>("extra_exclude_site_type_city") == true) {
            listOf(AirportSiteType.City)
        } else {
            emptyList()
        }

    /**
     * This city is only used when location fails; a null or blank value means no fallback airport
     * is looked up.
     */
    private val savedLocationCity: String?
        get() {
            return SharedPreferencesUtil.getString(
                application,
                "sp_loc_file",
                "key_city_location"
            )
        }

    private val directionLabel: String get() {
        // Elvis binds tighter than ==, so a missing argument becomes 0. Only 1 gives the end
        // label; 0, 2 or an absent value give the begin label.
        return if (savedState.get<Int>("extra_from") ?: 0 == 1) {
            application.resources.getString(R.string.bookFragment_selectAirport_end)
        } else {
            application.resources.getString(R.string.bookFragment_selectAirport_begin)
        }
    }

    private val title: String get() {
        // An explicit page title wins; otherwise the direction label is appended to the fixed
        // prefix.
        return savedState.get<String>("extra_page_title") ?: ("选择$directionLabel")
    }

    private val searchHint: String get() {
        return directionLabel + application.resources.getString(R.string.bookFragment_selectAirport_editText_hintText)
    }

    /**
     * Only 32 selects SEARCH_AIRPORT; a missing argument falls back to 16 and, like any other
     * value, gives DEFAULT.
     */
    private val searchType get() = when (savedState.get<Int>("extra_from_page") ?: 16) {
        32 -> SearchAirportCase.SearchType.SEARCH_AIRPORT
        else -> SearchAirportCase.SearchType.DEFAULT
    }

    /**
     * Location is shown unless the flag is explicitly true, so an absent argument includes it.
     */
    val shouldIncludeLocation: Boolean
        get() = savedState.get<Boolean>("extra_exclude_location") != true

    private val isInnerScope get() = scope == "scope_inner"

    /**
     * With no replay or buffer, emit waits until current collectors receive the action. If nobody
     * is collecting, the action is dropped rather than kept for a later subscriber.
     */
    private val actionFlow = MutableSharedFlow<AirportAction>()
    val actions: SharedFlow<AirportAction> = actionFlow.asSharedFlow()

    /**
     * The sharing stops as soon as the last subscriber leaves, and null is exposed until the first
     * value arrives.
     */
    val serviceCases = customerServiceCase.customerServiceFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // 要展示的数据
    private val loadingCounter = ObservableLoadingCounter()

    private val messageManager = UiMessageManager()

    /**
     * As a StateFlow, setting the same text twice emits only once, so the same keyword does not
     * start a second search.
     */
    private val searchText = MutableStateFlow("")

    /**
     * When location is excluded, every result maps to EMPTY, so no repository lookup happens. The
     * five-second WhileSubscribed keeps the upstream alive across brief resubscriptions such as
     * configuration changes.
     */
    private val locationState: StateFlow<LocationAirportState> = observeLocationCase.resultFlow
        .map { result ->
            if(!shouldIncludeLocation) {
                return@map LocationAirportState.EMPTY
            }
            val airport = when (result) {
                is Result.Success -> result.data?.let { location ->
                    airportRepo.firstByContainCityName(location.city)
                }
                is Result.Error -> savedLocationCity?.takeIf { it.isNotBlank() }?.let {
                    // On a location error, the airport comes from the last saved city instead, so
                    // a previously found city still fills the first slot.
                    airportRepo.firstByContainCityName(it).also { airport ->
                        Log.i("AirportViewModel", "locationState 上一次的定位, $it")
                    }
                }
                is Result.Loading -> null
            }
            val isLoading = result is Result.Loading
            // The message is set only while loading or when no airport was resolved; a found
            // airport clears it even after an error.
            val errMessage = when (result) {
                is Result.Loading -> "定位中..."
                is Result.Error -> if(airport != null) null else "申请定位"
                is Result.Success -> if(airport != null) null else "申请定位"
            }
            Log.i("AirportViewModel", "locationState, $errMessage")
            LocationAirportState(
                isLoading = isLoading,
                airport = airport,
                message = errMessage,
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000), // 5s grace period
            initialValue = LocationAirportState.EMPTY,
        )

    private val historyGroup: StateFlow<AirportGridGroup> = combine(
        locationState,
        airportRepo.observeAirports(9, excludedSiteTypes),
    ) { locationState, airports ->
        if (shouldIncludeLocation) {
            // A missing location airport is replaced by Airport.getEmptyAirport(), so the first slot
            // exists even while locating or after a failed lookup.
            val locationAirport = locationState.airport ?: Airport.getEmptyAirport()
            // The placeholder is never matched against history, so filtering is skipped for it.
            val historyWithoutLocation = if (Airport.isEmptyAirport(locationAirport)) {
                airports
            } else {
                // Removing the located airport from history keeps it from showing twice. If
                // history has [A, B, C] and the location is B, the grid becomes [B, A, C].
                airports.filterNot { Airport.run { it isSameAirport locationAirport } }
            }
            // Only eight entries are kept in total, counting the location slot. With nine history
            // airports and no match, the location plus the first seven are shown.
            val displayAirports = (listOf(locationAirport) + historyWithoutLocation).take(8)
            // The clear button depends only on real history, so a grid holding just the location
            // slot hides it.
            AirportGridGroup(
                title = "定位/搜索历史",
                items = displayAirports,
                locationState = locationState,
                showClearHistory = historyWithoutLocation.isNotEmpty(),
            )
        } else {
            AirportGridGroup(
                title = "搜索历史",
                items = airports.take(8),
                locationState = locationState,
                showClearHistory = airports.isNotEmpty(),
            )
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        AirportGridGroup(
            title = "定位/搜索历史",
            items = emptyList(),
        )
    )

    /**
     * Each upstream change rebuilds the whole list state, and the grouping runs on
     * Dispatchers.Default rather than the collector's thread.
     */
    val listState: StateFlow<AirportListState> = combineSeven(
        loadingCounter.observeLoadingState(),
        historyGroup,
        airportRepo.observeAirportsByGroup(AirportGroupType.DomesticHot, excludedSiteTypes),
        airportRepo.observeAirportsByGroup(AirportGroupType.Domestic, excludedSiteTypes),
        airportRepo.observeAirportsByGroup(AirportGroupType.InternationalHot, excludedSiteTypes),
        airportRepo.observeAirportsByGroup(AirportGroupType.International, excludedSiteTypes),
        messageManager.messageFlow,
    ) { isLoading, historyGroup, domesticHot, domestic, internationalHot, international, message ->
        withContext(Dispatchers.Default) {
            // 国内
            val domesticBlock = domestic.groupBy { airport ->
                airport.pinyin?.firstOrNull()?.toString()?.uppercase() ?: ""
            }
            // groupBy keeps the order in which first letters are first seen. With repository order
            // "beijing", "anshan", "baotou", the sections come out as B then A. Airports without
            // pinyin fall into a section keyed by an empty string.
            val domesticAlphabetGroups = domesticBlock.map { (pinyinHead, airports) ->
                AirportGridGroup(
                    title = pinyinHead,
                    items = airports,
                )
            }
            val domesticAlphabetData = AlphabetGridGroup(
                title = "字母索引",
                items = domesticBlock.keys.toList(),
            )

            // 国际
            val internationalBlock = international.groupBy { airport ->
                airport.pinyin?.firstOrNull()?.toString()?.uppercase() ?: ""
            }
            // International letter sections use list groups, whereas domestic sections use grid
            // groups.
            val internationalAlphabetGroups = internationalBlock.map { (pinyinHead, airports) ->
                AirportListGroup(
                    title = pinyinHead,
                    items = airports,
                )
            }
            val internationalAlphabetData = AlphabetGridGroup(
                title = "字母索引",
                items = internationalBlock.keys.toList(),
            )
            // Section order is history, optional hot block, optional letter index, then one
            // section per letter; the international list below is built the same way.
            val innerData = mutableListOf<GroupData>().apply {
                add(historyGroup)
                if (domesticHot.isNotEmpty()) {
                    add(
                        AirportGridGroup(
                            title = "热门城市",
                            items = domesticHot,
                        )
                    )
                }
                if (domesticAlphabetData.items.isNotEmpty()) {
                    add(domesticAlphabetData)
                }
                addAll(domesticAlphabetGroups)
            }
            val outerData = mutableListOf<GroupData>().apply {
                add(historyGroup)
                if (internationalHot.isNotEmpty()) {
                    add(
                        AirportGridGroup(
                            title = "热门城市",
                            items = internationalHot,
                        )
                    )
                }
                if (internationalAlphabetData.items.isNotEmpty()) {
                    add(internationalAlphabetData)
                }
                addAll(internationalAlphabetGroups)
            }
            // Each alphabet list starts with a fixed entry for the history block, adds the hot
            // label only when a hot block exists, then the letter keys in the same order as the
            // sections.
            AirportListState(
                isLoading = isLoading,
                pageTitle = title,
                innerAlphabets = mutableListOf("当前").apply {
                    if (domesticHot.isNotEmpty()) {
                        add("热门")
                    }
                    addAll(domesticBlock.keys)
                },
                inner = innerData,
                outerAlphabets = mutableListOf("当前").apply {
                    if (internationalHot.isNotEmpty()) {
                        add("热门")
                    }
                    addAll(internationalBlock.keys)
                },
                outer = outerData,
                scope = scope,
                message = message,
            )
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        AirportListState.DEFAULT
    )

    /**
     * The hint is read again on every emission, so it follows the current direction argument.
     */
    val searchState: StateFlow<AirportSearchState> = combine(
        searchText,
        searchAirportCase.resultFlow
    ) { text, items ->
        AirportSearchState(text, searchHint, items)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        AirportSearchState.DEFAULT,
    )

    /**
     * These calls start location observation and the CMS fetch before any subscriber appears. The
     * combined search pipeline then runs for the lifetime of viewModelScope.
     */
    init {
        observeLocationCase.submitParams(Unit)
        cmsManager.fetchCms(NEARBY_AIRPORT)
        viewModelScope.launch {
            // combine waits for a first value from each source, so no search is submitted until
            // the CMS flow has emitted at least once.
            val cmsFlow: Flow<List<CmsInfo>> = cmsManager.configFlow(NEARBY_AIRPORT)
                .degradeToEmptyOnFailure<CmsInfo>()
            combine(
                searchText.debounce(300),
                cmsFlow,
            ) { keyword, cmsConfig: List<CmsInfo> ->
                SearchAirportCase.Params(
                    keyword = keyword,
                    inner = isInnerScope,
                    searchType = searchType,
                    nearbyConfigs = cmsConfig.map {
                        // Missing CMS fields become empty strings, so each config entry maps to
                        // exactly one NearbyAirportConfig.
                        NearbyAirportConfig(
                            it.siteType ?: "",
                            it.cityname ?: "",
                            it.citypinyin ?: "",
                            it.airportCode ?: "",
                            it.nearbyInfo ?: "",
                        )
                    }
                )
            }
                .onEach(searchAirportCase::submitParams)
                .collect()
        }
        // This refresh is started last, after all flows exist, and runs independently of the
        // search pipeline.
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch {
            try {
                // Any Throwable from the refresh is swallowed, so a failed update neither crashes
                // the coroutine nor reaches the UI. The list flows keep showing whatever the
                // repository emits.
                airportRepo.updateAirportList(false)
            } catch (e: Throwable) {
                // refresh failures are ignored
            }
        }
    }

    fun cleanHistory() {
        viewModelScope.launch {
            airportRepo.clearHistory()
        }
    }

    fun onClickAirport(airport: Airport) {
        viewModelScope.launch {
            // The placeholder occupies the location slot when no airport was found, so clicking it
            // asks for location rather than selecting.
            if (Airport.isEmptyAirport(airport)) {
                actionFlow.emit(AirportAction.RequestLocation(true))
            } else {
                val result = SelectAirportInfo.fromAirport(airport)
                actionFlow.emit(AirportAction.SelectAirport(result))
            }
        }
    }

    fun requestLocationUpdate(isGranted: Boolean, withLoading: Boolean = false) {
        // withLoading is passed as the refresh flag alongside the permission result.
        updateLocationCase(
            UpdateLocationCase.Params(
                isGranted = isGranted,
                refresh = withLoading,
            )
        )
    }

    fun setSearchText(text: String) {
        // The debounced collector in init picks this up, so callers don't submit searches
        // themselves.
        searchText.value = text
    }

    companion object {
        private const val NEARBY_AIRPORT = "nearbyAirport"
    }
}
