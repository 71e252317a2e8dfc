/*
 * Backs a coupon-picking screen. It merges a saved coupon list with a separately loaded OJ coupon
 * list, turns them into display items, tracks the user's choices through EyeCouponSelector and
 * asks for the coupon list again when the selection changes. Data enters through
 * couponListInfoFlow, which is seeded from SavedStateHandle and later replaced by server results,
 * and through ojCouponInfoFlow. It then passes through couponInfoState into couponItemStates and
 * unusableItemsFlow, and reaches the UI as couponsState. Clicks and confirmation come in through
 * the listener overrides and confirmSelected, and results leave as one-shot CouponAction and
 * scroll-index events.
 */
package com.melrefen.airlines.ui.coupon

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.api.model.coupon.CouponListInfo
import com.melrefen.airlines.api.model.coupon.CouponUnAvailInfo
import com.melrefen.airlines.api.model.coupon.OJCouponListInfo
import com.melrefen.airlines.api.model.coupon.OJCouponRequest
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.data.model.coupon.CouponParams
import com.melrefen.airlines.domain.coupon.CouponHelpCase
import com.melrefen.airlines.domain.coupon.EyeCouponCheckCase
import com.melrefen.airlines.domain.coupon.EyeCouponShowCase
import com.melrefen.airlines.domain.coupon.GetCouponItemHelpTipCase
import com.melrefen.airlines.domain.coupon.GetCouponListCase
import com.melrefen.airlines.domain.coupon.GetOjCouponListCase
import com.melrefen.airlines.repo.common.ApiUtil
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.melrefen.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.qualifiers.ApplicationContext

@HiltViewModel
class EyeCouponViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    @ApplicationContext private val context: Context,
    private val couponHelpCase: CouponHelpCase,
    private val eyeCouponShowCase: EyeCouponShowCase,
    private val eyeCouponCheckCase: EyeCouponCheckCase,
    private val couponListCase: GetCouponListCase,
    private val ojCouponListCase: GetOjCouponListCase,
    private val cmsManager: CmsManager,
    private val couponItemHelpTipCase: GetCouponItemHelpTipCase,
) : BaseViewModel(), CouponToPassengerListener, CouponMoreItemListener {

    /**
     * Starts from the coupons passed under the passenger-selected key; if that gives any
     * selection, initSelection leaves it untouched.
     */
    val eyeCouponSelector = EyeCouponSelector(
        savedStateHandle.get<List<CouponInfo>>("key_passenger_selected") ?: emptyList()
    )
    /**
     * Counts overlapping loads, so loadingFlow reports loading until every increment has a
     * matching decrement.
     */
    private val loadingCounter = ObservableLoadingCounter()
    val loadingFlow = loadingCounter.observeLoadingState()
    private val helpTextFlow = MutableStateFlow<String?>(null)
    private val couponListInfoFlow = MutableStateFlow<CouponListInfo?>(null)
    private val ojCouponInfoFlow = MutableStateFlow<OJCouponListInfo?>(null)
    /**
     * Yields the current coupon list with the OJ coupons appended to its unusable coupons, e.g. 2
     * unusable plus 3 OJ gives 5. It yields null while no coupon list has been published, even if
     * OJ coupons are present. The collector in initCouponsList keeps it subscribed, which lets
     * confirmSelected and initCouponState read its value.
     */
    private val couponInfoState = combine(couponListInfoFlow, ojCouponInfoFlow) { couponInfo, ojCouponInfo ->
        val allCoupons = mutableListOf<CouponUnAvailInfo>()
        couponInfo?.unusableCoupons?.let { coupons ->
            allCoupons.addAll(coupons)
        }
        ojCouponInfo?.couponList?.let { ojCoupons ->
            allCoupons.addAll(ojCoupons)
        }
        couponInfo?.copy(unusableCoupons = allCoupons)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        null
    )
    private val couponItemStates = MutableStateFlow<List<CouponItemState>>(emptyList())
    private val unusableItemsFlow = MutableStateFlow<List<Any>>(emptyList())
    // set when the OJ coupon list failed to load; appends the "more" item
    private val ojLoadingFlow = MutableStateFlow(false)
    private val helpTipsFlow = MutableStateFlow<CmsInfo?>(null)
    val helpTipsState = helpTipsFlow
    val couponStateFlow = MutableStateFlow<CouponState?>(null)
    val couponStateView = couponStateFlow

    /**
     * Builds the full adapter list: usable coupon items, or a single empty-state item when there
     * are none, then the unusable section, then a trailing "more" item only when ojLoadingFlow is
     * true.
     */
    val couponsState = combine(couponItemStates, unusableItemsFlow, ojLoadingFlow) { usable, unusable, loading ->
        val list = usable.ifEmpty {
            listOf(CouponUsableEmptyState())
        }
        if (loading) {
            val more = CouponMoreItem()
            (list + unusable + more)
        } else {
            (list + unusable)
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        emptyList()
    )
    private val actionEvents = MutableSharedFlow<CouponAction>()
    val actionEventsFlow = actionEvents.asSharedFlow()
    private val scrollEvents = MutableSharedFlow<Int>()
    val scrollEventsFlow = scrollEvents.asSharedFlow()

    init {
        initHelpTips()
        initCouponsList()
        initCouponState()
        initCouponItemHelpTip()
        initSelection()
        publishCouponInfo()
    }

    /**
     * Selects each requested coupon that is still among the saved usable coupons and silently
     * skips the rest. If the selector then holds any selection, it snapshots it and requests a
     * refreshed list with switch=true, keyed by the first usable coupon's cache id.
     */
    private fun applyCouponSelection(couponListInfo: CouponListInfo?, selectedCoupons: List<CouponInfo>) {
        selectedCoupons.takeIf { it.isNotEmpty() }?.forEach {
            findUsableCoupon(it.couponid)?.let { coupon ->
                eyeCouponSelector.selectCoupon(
                    coupon
                )
            }
        }
        if (eyeCouponSelector.selectedIds.isNotEmpty()) {
            eyeCouponSelector.saveSelection()
            couponListInfo?.usableCoupons?.get(0)?.let { coupon ->
                updateCouponList(true, coupon.eyeCouponCacheId)
            }
        }
    }

    private fun loadSelectedCoupons(): List<CouponInfo> {
        return savedStateHandle.get<List<CouponInfo>>("key_selected_coupons") ?: emptyList()
    }

    /**
     * Recomputes every item's selected state from the selector but keeps each item's expandScope,
     * so expanded items stay expanded after a click.
     */
    private fun refreshCouponStates() {
        val updated = couponItemStates.value.map { state ->
            EyeCouponSelector.createItemState(eyeCouponSelector, state.coupon)
                .copy(expandScope = state.expandScope)
        }
        couponItemStates.value = updated
    }

    fun getSavedCouponInfo(): CouponListInfo {
        return savedStateHandle.get<CouponListInfo>("key_coupon_info")!!
    }

    fun getSavedCouponParams(): CouponParams {
        return savedStateHandle.get<CouponParams>("key_eys_coupon_params")!!
    }

    /**
     * Searches the saved list, not the latest server result, so coupons that appear only in a
     * refreshed list are never matched.
     */
    private fun findUsableCoupon(couponId: String?): CouponInfo? {
        return getSavedCouponInfo().usableCoupons?.firstOrNull { it.couponid == couponId }
    }

    /**
     * The selection comes from the first source that has one: passenger-selected coupons from the
     * selector constructor, then coupons saved under the selected-coupons key, then the
     * recommended coupons.
     */
    private fun initSelection() {
        if (eyeCouponSelector.selectedIds.isEmpty()) {
            val selectedCoupons = loadSelectedCoupons().ifEmpty {
                getRecommendedCoupons()
            }
            applyCouponSelection(getSavedCouponInfo(), selectedCoupons)
        }
    }

    /**
     * With isInit true the loading counter is not touched, so the first load shows no spinner. A
     * successful result clears ojLoadingFlow; any thrown error sets it, which makes couponsState
     * append the "more" item.
     */
    internal fun initOJCouponList(isInit: Boolean) {
        viewModelScope.launch {
            try {
                ojCouponListCase.invoke(GetOjCouponListCase.Params(OJCouponRequest(0, "4")))
                    .onStart {
                        if (!isInit) loadingCounter.increment()
                    }.onCompletion {
                        if (!isInit) loadingCounter.decrement()
                    }.collect {
                        ojCouponInfoFlow.value = it
                        ojLoadingFlow.value = false
                    }
            } catch (e: Throwable) {
                ojLoadingFlow.value = true
            }
        }
    }

    /**
     * Each emission of the combined state rebuilds both the usable item states and the unusable
     * section. When there are no unusable coupons, the section stays empty and has no header.
     */
    fun initCouponsList() {
        viewModelScope.launch {
            couponInfoState.collect { couponInfo ->
                couponItemStates.value =
                    eyeCouponShowCase.buildEyeCouponList(couponInfo, eyeCouponSelector)
                val unusableCoupons = couponInfo?.unusableCoupons.orEmpty()
                val unusableTip = couponInfo?.unusableTip
                val unusableItemsList: MutableList<Any> = mutableListOf()
                if (unusableCoupons.isNotEmpty()) {
                    // section header shown above the unavailable coupons
                    val msg = CouponMsgBean().apply {
                        title = context.getString(R.string.coupons_msg_unavail)
                        subTitle = unusableTip
                        msgType = 101
                    }
                    unusableItemsList.add(msg)
                    unusableItemsList.addAll(unusableCoupons)
                }
                unusableItemsFlow.value = unusableItemsList
            }
        }
    }

    /**
     * Runs on IO. It sets the help text once and then collects item help tips for the life of the
     * ViewModel, so nothing placed after the collect would ever run.
     */
    fun initHelpTips() {
        viewModelScope.launch(Dispatchers.IO) {
            helpTextFlow.value = couponHelpCase()
            couponItemHelpTipCase.resultFlow.collect {
                helpTipsFlow.value = it
            }
        }
    }

    override fun onMoreClicked() {
    }

    /**
     * The snapshot is taken before toggling, so a failed refresh in updateCouponList can restore
     * the selection as it was before this click. The refresh uses switch=false, so it is skipped
     * once every coupon is selected.
     */
    override fun onCouponClicked(state: CouponItemState) {
        eyeCouponSelector.saveSelection()
        if (eyeCouponSelector.isSelected(state.coupon)) {
            eyeCouponSelector.deselectCoupon(state.coupon.couponid)
        } else {
            eyeCouponSelector.selectCoupon(state.coupon)
        }
        refreshCouponStates()
        updateCouponList(false, state.coupon.eyeCouponCacheId)
    }

    override fun onPassengerSelected(state: CouponPassengerItemState) {

    }

    /**
     * Passes all usable coupons of the current combined list, together with the selector, to the
     * check case and emits the action it returns. Any exception becomes a toast with the API
     * message or a fixed fallback text.
     */
    fun confirmSelected() {
        viewModelScope.launch {
            try {
                val couponInfo: CouponListInfo? = couponInfoState.value
                val selected = couponInfo?.usableCoupons.orEmpty()
                val action = eyeCouponCheckCase.checkEyeCoupons(
                    selected,
                    eyeCouponSelector
                )
                actionEvents.emit(action)
            } catch (e: Throwable) {
                actionEvents.emit(CouponAction.Toast(ApiUtil.getThrowableMsg(e) ?: "未知错误"))
            }
        }
    }

    /**
     * Scrolls to the first selected coupon's position in the saved usable list. For example, a
     * selected id at index 2 emits 2, an id not in the list emits nothing, and a null usable list
     * emits 0.
     */
    fun scrollToDefaultCoupon() {
        val targetCouponId = eyeCouponSelector.selectedIds.firstOrNull() ?: return
        viewModelScope.launch(Dispatchers.Default) {
            val index = getSavedCouponInfo().usableCoupons
                ?.indexOfFirst { it.couponid == targetCouponId }
            if (index != null && index == -1) {
                // Do not emit
            } else {
                scrollEvents.emit(index ?: 0)
            }
        }
    }

    /**
     * With one coupon or none, no request is made. Without switch, no request is made once the
     * selection covers every coupon, e.g. 3 coupons with 3 selected. switch=true skips only the
     * second check.
     */
    fun updateCouponList(switch: Boolean, couponId: String?) {
        val couponSize = eyeCouponSelector.coupons.size
        val selectedSize = eyeCouponSelector.selectedIds.size
        if (couponSize <= 1) return
        if (!switch && selectedSize >= couponSize) return
        viewModelScope.launch {
            try {
                // Copies the saved request params with the given coupon cache id and the current
                // selected ids.
                val params = getSavedCouponParams().copy(
                    selectedCouponCacheId = couponId,
                    selectedCouponCodes = eyeCouponSelector.selectedIds,
                )
                couponListCase.invoke(GetCouponListCase.Params(params))
                    .onStart { loadingCounter.increment() }
                    .onCompletion { if (it == null) loadingCounter.decrement() }
                    .collect {
                        couponListInfoFlow.value = it
                    }
            } catch (e: Throwable) {
                loadingCounter.decrement()
                // Rolls back to the snapshot taken by saveSelection and redraws, so the checkmarks
                // match the list that is still shown.
                eyeCouponSelector.restoreSelection()
                refreshCouponStates()
                actionEvents.emit(
                    CouponAction.Toast(
                        ApiUtil.getThrowableMsg(e)
                            ?: "未知错误"
                    )
                )
            }
        }
    }

    /**
     * Maps recommended ids to saved usable coupons in recommendation order and drops ids with no
     * match. For example, ids [a, x] with only a usable give [a]; null or empty recommendations
     * give an empty list.
     */
    fun getRecommendedCoupons(): List<CouponInfo> {
        val couponInfo = getSavedCouponInfo()
        val recomCoupons = mutableListOf<CouponInfo>()
        val recommend = couponInfo.recomCoupons
        if (!recommend.isNullOrEmpty()) {
            recommend.forEach { recommendId ->
                val coupon = couponInfo.usableCoupons?.firstOrNull { it.couponid == recommendId }
                if (coupon != null) {
                    recomCoupons.add(coupon)
                }
            }
        }
        return recomCoupons
    }

    /**
     * Seeds couponListInfoFlow, which makes couponInfoState emit and lets the collector in
     * initCouponsList build the first item lists.
     */
    fun publishCouponInfo() {
        couponListInfoFlow.value = getSavedCouponInfo()
    }

    /**
     * Submitting the key starts the lookup whose results initHelpTips collects into helpTipsFlow.
     * The config fetch is collected only to run it, and its values are discarded.
     */
    fun initCouponItemHelpTip() {
        couponItemHelpTipCase.submitParams("coupon_mark_oj")
        viewModelScope.launch {
            cmsManager.fetchConfig("tips").collect()
        }
    }

    /**
     * Rebuilt only when the help text changes, using couponInfoState.value at that moment. The use
     * tip is shown only when there are usable coupons; otherwise it is an empty string. A later
     * change to the coupon list alone does not update this state.
     */
    fun initCouponState() {
        viewModelScope.launch {
            helpTextFlow.collect { helpUrl ->
                val usableCouponsSize = couponInfoState.value?.usableCoupons.orEmpty().size
                couponStateFlow.value = CouponState(
                    helpUrl,
                    if (usableCouponsSize > 0) couponInfoState.value?.useTip else "",
                    false
                )
            }
        }
    }

}
