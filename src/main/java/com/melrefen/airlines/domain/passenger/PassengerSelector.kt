/*
 * Keeps the passenger-selection state for a booking screen: the current selection and a separate
 * display list, both exposed as read-only StateFlows, plus a map of extra info keyed by passenger
 * id. Every public change to the selection ends in a write to selectedPassengersFlow. Apart from
 * clearing, that write stores the list returned by the selectionAction supplied to the
 * constructor. selectPassenger, removePassenger and togglePassenger all funnel into
 * updateSelectedPassengers, which renumbers selectedIndex on the wrapper objects. autoSelect runs
 * once per instance to fill the display list and may preselect the user's own passenger, unless
 * setLocked(true) was called first.
 */
package com.melrefen.airlines.domain.passenger

import androidx.lifecycle.MutableLiveData
import com.melrefen.airlines.api.model.passenger.PassengerExtraInfo
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 乘机人选择器：维护已选乘机人与默认展示乘机人的状态，并保存乘机人扩展信息。
 *
 * 已选列表写入前统一经 [selectionAction] 处理。
 */
class PassengerSelector(
    private val selectionAction: suspend (List<PassengerInfoWrapper>) -> List<PassengerInfoWrapper>,
) {

    // ──────────────────────────────────────────────
    // 可变状态区
    // ──────────────────────────────────────────────

    private val pendingPassengers = mutableListOf<PassengerInfoWrapper>()

    private val selectedPassengersLiveData = MutableLiveData<List<PassengerInfoWrapper>>(ArrayList())

    private val passengerLiveData = MutableLiveData<PassengerInfoWrapper>()

    /**
     * 乘机人扩展信息，key 为 passengerId。
     */
    private val extraInfoMap = mutableMapOf<Long, PassengerExtraInfo>()

    /**
     * Holds the current selection. Except when a selection with no non-donate passenger is
     * cleared, the value stored is what selectionAction returned, not the list passed in.
     */
    private val selectedPassengersFlow = MutableStateFlow<List<PassengerInfoWrapper>>(emptyList())
    val selectedPassengersState: StateFlow<List<PassengerInfoWrapper>> = selectedPassengersFlow.asStateFlow()

    /**
     * Written by autoSelect from DefaultPassengerDisplay, or by updateSelectedPassengers when
     * updateDisplay is true.
     */
    private val displayPassengersFlow = MutableStateFlow<List<PassengerInfoWrapper>>(emptyList())
    val displayPassengersState: StateFlow<List<PassengerInfoWrapper>> = displayPassengersFlow.asStateFlow()

    // ──────────────────────────────────────────────
    // 防重标记
    // ──────────────────────────────────────────────

    /** autoSelect 已执行过；true 时不再重复执行。 */
    private var busy: Boolean = false

    /** 为 true 时跳过 autoSelect。 */
    private var locked: Boolean = false

    // ──────────────────────────────────────────────
    // 对外 API — 状态读取
    // ──────────────────────────────────────────────

    /** 已选乘机人中的捐赠乘机人。 */
    val donatePassengers: List<PassengerInfoWrapper>
        get() = selectedPassengersState.value.filter { it.isDonatePax }

    /** 已选乘机人中的非捐赠乘机人。 */
    val nonDonatePassengers: List<PassengerInfoWrapper>
        get() = selectedPassengersFlow.value.filter { !it.isDonatePax }

    // ──────────────────────────────────────────────
    // 对外 API — 核心操作（全为 suspend 方法）
    // ──────────────────────────────────────────────

    /**
     * 按传入顺序重排 selectedIndex，经 [selectionAction] 处理后写入已选列表。
     */
    suspend fun addSelectedPassengers(passengers: List<PassengerInfoWrapper>) {
        // Indexes follow the caller's order, so [A, B, C] become 0, 1, 2. They are set on the
        // wrapper objects themselves before selectionAction runs.
        val merged = passengers.toMutableList().also { list ->
            list.forEachIndexed { idx, it -> it.selectedIndex = idx }
        }
        selectedPassengersFlow.value = selectionAction(merged)
    }

    /** 获取乘机人扩展信息，key 为 passengerId。 */
    fun getExtraInfo(passengerId: Long): PassengerExtraInfo? = extraInfoMap[passengerId]

    /** 保存乘机人扩展信息，key 为 passengerId。 */
    fun putExtraInfo(passengerId: Long, info: PassengerExtraInfo) {
        extraInfoMap[passengerId] = info
    }

    /**
     * When true, later autoSelect calls return at once. It does not undo a run that has already
     * happened.
     */
    fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    // ──────────────────────────────────────────────
    // 默认乘机人展示
    // ──────────────────────────────────────────────

    /**
     * 默认乘机人展示，仅执行一次。
     *
     * - [authorized]=true 时：不更新展示列表，直接选中符合条件的本人；
     * - 否则由 [DefaultPassengerDisplay] 生成展示列表并写入 [displayPassengersFlow]，
     *   满足条件时自动选中本人。
     */
    suspend fun autoSelect(
        allPassengers: List<*>,
        scope: String,
        plusAddUserInfo: Boolean,
        authorized: Boolean,
        supportedPassengerType: List<String>?,
    ) {
        // busy is set before the first suspension point and is not cleared here. autoSelect
        // therefore runs at most once per instance, even if a second call arrives while the first
        // is suspended.
        if (busy || locked) return
        busy = true

        // Elements of any other type are dropped silently, so a list with no PassengerInfoWrapper
        // leaves nothing to select or display.
        val filtered = allPassengers.filterIsInstance<PassengerInfoWrapper>()
        // In this path the display list keeps its previous value. Only the first passenger who is
        // self and is a benefit, combined or plus666 family passenger gets selected.
        if (authorized) {
            filtered.firstOrNull {
                (it.isBenefitPassenger || Passenger.isCombined(it.passenger) || Passenger.isPlus666Family(it.passenger)) &&
                    it.passenger.self
            }?.let { selectPassenger(it) }
            return
        }
        val displayList = DefaultPassengerDisplay.build(filtered, scope, plusAddUserInfo, supportedPassengerType)
        displayPassengersFlow.value = displayList

        // The self passenger is looked up in displayList, the built output, rather than in the
        // unfiltered input.
        if (DefaultPassengerDisplay.shouldShowOnlySelf(scope, plusAddUserInfo)) {
            displayList.firstOrNull { it.passenger.self }?.let { selectPassenger(it) }
        }
    }

    /**
     * 只保留非捐赠乘机人，经 [selectionAction] 处理后写回已选列表。
     */
    suspend fun removeActivitySelectedPassengers() {
        // The result drops every donate passenger from the selection.
        selectedPassengersFlow.value = selectionAction(nonDonatePassengers.filter { !it.isDonatePax })
    }

    /**
     * 从已选列表中移除该乘机人（未选中时不做处理）。
     */
    suspend fun removePassenger(passenger: PassengerInfoWrapper) {
        val list = selectedPassengersFlow.value.toMutableList()
        // Matching uses isSamePassenger, so a different wrapper for the same passenger still
        // removes the stored entry. Only the first match is removed, and the selectedIndex reset
        // applies to the argument object.
        val index = list.indexOfFirst { PassengerInfoWrapper.isSamePassenger(it, passenger) }
        if (index >= 0) {
            list.removeAt(index)
            passenger.selectedIndex = -1
            // The remaining entries are renumbered from 0: removing B from [A, B, C] leaves A=0
            // and C=1.
            updateSelectedPassengers(list)
        }
    }

    /**
     * 切换选中状态：已选中则移除，否则选中。
     */
    suspend fun togglePassenger(passenger: PassengerInfoWrapper) {
        // Only non-donate passengers are checked, so a donate entry matching the argument counts
        // as unselected and the call goes on to selectPassenger.
        val currentList = nonDonatePassengers
        // Case 1: already selected → remove
        val existing = currentList.firstOrNull { PassengerInfoWrapper.isSamePassenger(it, passenger) }
        if (existing != null) {
            removePassenger(passenger)
            return
        }
        // Case 2: not selected → select
        passenger.selectedIndex = -1
        selectPassenger(passenger)
    }

    /**
     * 单个选中：已在已选列表中则原位替换，否则在 [addIfAbsent]=true 时追加到末尾。
     */
    suspend fun selectPassenger(passenger: PassengerInfoWrapper, addIfAbsent: Boolean = true) {
        // Because the work starts from the non-donate list, donate passengers already in the
        // selection are not carried into the list written below.
        val currentSelected = nonDonatePassengers
        val index = currentSelected.indexOfFirst { PassengerInfoWrapper.isSamePassenger(it, passenger) }
        if (index > -1) {
            // Replacement keeps the slot: with [A, B] and a new wrapper B' matching B, the result
            // is [A, B'] and B' gets index 1.
            val mutable = currentSelected.mapIndexed { i, existing ->
                if (i == index) {
                    passenger.selectedIndex = index
                    passenger
                } else {
                    existing
                }
            }
            updateSelectedPassengers(mutable)
        } else if (addIfAbsent) {
            // With [A, B] and an absent C, the list becomes [A, B, C] and C gets index 2, after
            // which updateSelectedPassengers sets 0, 1, 2 again. When addIfAbsent is false, an
            // absent passenger changes nothing.
            val mutable = currentSelected + passenger
            passenger.selectedIndex = mutable.indexOf(passenger)
            updateSelectedPassengers(mutable)
        }
    }

    /**
     * 按列表顺序重排 selectedIndex 后写入已选列表；列表中没有非捐赠乘机人时清空。
     * [updateDisplay]=true 时同时以非捐赠乘机人覆写展示列表。
     */
    suspend fun updateSelectedPassengers(mutableList: List<PassengerInfoWrapper>, updateDisplay: Boolean = false) {
        // Indexes are set on every element, donate or not, even when the selection is then
        // cleared.
        mutableList.forEachIndexed { index, info -> info.selectedIndex = index }
        val hasNonDonatePassengers = mutableList.any { !it.isDonatePax }
        // An empty list, or one holding only donate passengers, skips selectionAction and stores
        // an empty selection.
        if (hasNonDonatePassengers) {
            selectedPassengersFlow.value = selectionAction(mutableList)
        } else {
            selectedPassengersFlow.value = emptyList()
        }
        if (updateDisplay) {
            // The display list gets the list as passed in, minus donate passengers, not what
            // selectionAction returned.
            displayPassengersFlow.value = mutableList.filter { !it.isDonatePax }
        }
    }
}
