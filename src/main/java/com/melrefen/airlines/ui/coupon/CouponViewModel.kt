/*
 * Drives a coupon-selection screen with an optional redeem-code form. Its inputs come from
 * SavedStateHandle: the coupon list, the passengers and any earlier coupon-to-passenger
 * assignments. Its main state lives in a CouponSelector, which records which coupon belongs to
 * which passenger. Every click callback first changes the selector and then rebuilds the coupon
 * and passenger item flows from it. The redeem rows are kept separately: each edit is validated
 * and checked for duplicates, and confirming either emits the final assignments or checks the
 * codes remotely first.
 */
package com.melrefen.airlines.ui.coupon

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.api.model.coupon.CouponListInfo
import com.melrefen.airlines.api.model.coupon.CouponToPassenger
import com.melrefen.airlines.api.model.coupon.PassengerCoupon
import com.melrefen.airlines.api.model.coupon.QueryCouponRequest
import com.melrefen.airlines.api.model.coupon.SmsCoupon
import com.melrefen.airlines.base.UiMessage
import com.melrefen.airlines.base.UiMessageManager
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.domain.coupon.CheckCouponCase
import com.melrefen.airlines.domain.coupon.CouponCheckCase
import com.melrefen.airlines.domain.coupon.CouponHelpCase
import com.melrefen.airlines.domain.coupon.CouponShowCase
import com.melrefen.airlines.domain.passenger.GetBeneficiaryListCase
import com.melrefen.airlines.domain.passenger.PassengerDeemBeneficiaryCase
import com.melrefen.airlines.repo.common.ApiUtil
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.zalnolia.melrefen.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * SavedStateHandle does two jobs here: it is the input, read under keys set by the caller, and it
 * stores the chosen passenger key. Implementing CouponToPassengerListener lets the screen's click
 * handlers call onPassengerSelected and onCouponClicked directly.
 */
@HiltViewModel
class CouponViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    @ApplicationContext
    private val context: Context,
    private val helpCase: CouponHelpCase,
    private val showCase: CouponShowCase,
    private val couponCheckCase: CouponCheckCase,
    private val beneficiaryListCase: GetBeneficiaryListCase,
    private val deemBeneficiaryCase: PassengerDeemBeneficiaryCase,
    private val checkCouponCase: CheckCouponCase,
) : BaseViewModel(), CouponToPassengerListener {

    /**
     * Written only by saveSelectedPassengerKey. Every read of the current key goes through
     * selector.selectedPassengerKey instead.
     */
    private var selectedPassengerKey: String? = null

    /**
     * Starts with the passengers stored under "key_passenger_selected", or with none if that key
     * is missing. Every passenger and coupon item below is derived from this selector.
     */
    internal val selector = CouponSelector(savedStateHandle.get<List<PassengerInfoWrapper>>("key_passenger_selected") ?: emptyList())

    /**
     * Stays null until helpCase finishes on the IO dispatcher in init.
     */
    private val couponHelpContent = MutableStateFlow<String?>(null)

    /**
     * Holds the passenger list captured at construction. buildRedeemItems makes exactly one redeem
     * row for each entry.
     */
    private val passengerWrappers: MutableStateFlow<List<PassengerInfoWrapper>> =
        MutableStateFlow(selector.passengers)
    /**
     * Counts confirmSelected calls that are still running. loadingFlow reports true while the
     * count is above zero.
     */
    internal val loadingState = ObservableLoadingCounter()
    private val loadingFlow: Flow<Boolean> = loadingState.observeLoadingState()

    private val _passengerItems = MutableStateFlow<List<CouponPassengerItemState>>(emptyList())
    private val _couponItems = MutableStateFlow<List<CouponItemState>>(emptyList())

    /**
     * Read from the handle again on every access, so it returns an empty list whenever the key is
     * absent.
     */
    val couponToPassenger: List<CouponToPassenger>
        get() = savedStateHandle.get<List<CouponToPassenger>>("key_selected_coupon_to_passenger") ?: emptyList()
    val selectedCoupons: List<CouponInfo>
        get() = savedStateHandle.get<List<CouponInfo>>("key_selected_coupons") ?: emptyList()

    /**
     * May be null. Every use then falls back to empty usable and unusable lists.
     */
    private val couponListInfo = savedStateHandle.get<CouponListInfo>("key_coupon_info")

    // Unusable coupons are listed after a header message, if there are any.
    private val unused = MutableStateFlow<List<Any>>(
        ArrayList<Any>().apply {
            val unusableCoupons = couponListInfo?.unusableCoupons ?: emptyList()
            if (unusableCoupons.isNotEmpty()) {
                // The header row goes ahead of the unusable coupons. Its subtitle is unusableTip,
                // which can be null.
                add(CouponMsgBean().apply {
                    title = context.getString(R.string.coupons_msg_unavail)
                    subTitle = couponListInfo?.unusableTip
                    msgType = 101
                })
                addAll(unusableCoupons)
            }
        }
    )

    /**
     * Usable items come first. When there are none, they are replaced by one
     * CouponUsableEmptyState placeholder, and the unusable block follows. For example, 0 usable
     * and 2 unusable coupons give [placeholder, header, c1, c2]. The upstream stays active for 5
     * seconds after the last collector leaves.
     */
    val coupons: StateFlow<List<Any>> = _couponItems
        .combine(unused) { usableItems, unusedItems ->
            usableItems.ifEmpty { listOf(CouponUsableEmptyState()) } + unusedItems
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList(),
        )

    /**
     * The redeem form has its own loading counter and message manager, so its spinner and errors
     * never mix with the main screen's.
     */
    private val redeemLoadingCounter = ObservableLoadingCounter()
    private val redeemMessageManager = UiMessageManager()
    /**
     * Compose state set once in init. It is true when at least one of the first-built redeem rows
     * is redeemable.
     */
    private val _isRedeemAllowed = mutableStateOf(false)
    private val _redeemItems = MutableStateFlow<List<RedeemItemState>>(emptyList())
    /**
     * Merges loading, rows and the current message into a single RedeemState. RedeemState.empty is
     * shown until the first combination.
     */
    val redeemState: StateFlow<RedeemState> = combine(
        redeemLoadingCounter.observeLoadingState(),
        _redeemItems,
        redeemMessageManager.message
    ) { loading, items, message -> RedeemState(loading, items, message) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = RedeemState.empty
        )

    /**
     * Has no replay and no buffer, so an action emitted while nothing is collecting is dropped.
     */
    private val _actions = MutableSharedFlow<CouponAction>()
    val actions = _actions.asSharedFlow()

    private val _scrollToIndex = MutableSharedFlow<Int>()
    val scrollToIndex = _scrollToIndex.asSharedFlow()

    /**
     * The index is a position in the usable coupon items. It matches the combined coupons list
     * because usable items come first there, and when that list is empty no index is found anyway.
     * A null id, or an id that is not found, emits nothing.
     */
    fun scrollToCoupon(couponId: String?) {
        couponId ?: return
        viewModelScope.launch(Dispatchers.Default) {
            val index = _couponItems.value.indexOfFirst { it.coupon.couponid == couponId }
            if (index != -1) {
                _scrollToIndex.emit(index)
            }
        }
    }

    /**
     * The select tip appears only with more than one passenger and at least one usable coupon. For
     * example, 2 passengers and 3 usable coupons give the tip and true; 1 passenger gives null and
     * false.
     */
    val state: StateFlow<CouponState> = combine(
        couponHelpContent,
        _passengerItems
    ) { helpContent, passengerItems ->
        val tip = couponListInfo
        val tip2 = if (passengerItems.size > 1 && (tip?.usableCoupons?.isNotEmpty() == true)) {
            context.getString(R.string.coupons_select_tip)
        } else {
            null
        }
        CouponState(helpContent, tip2, passengerItems.size > 1)
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = CouponState.EMPTY
        )

    /**
     * The order matters. initSelectState restores the passenger key and the coupon picks before
     * initPassengerItems and buildCouponList read them, so the first states already show the
     * restored selection.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            couponHelpContent.value = helpCase()
        }
        initSelectState()
        initPassengerItems()
        // Built synchronously on the calling thread, so coupons has its usable items before any
        // collector starts.
        _couponItems.value = showCase.buildCouponList(couponListInfo, selector)
        // Redeem rows are built on the Default dispatcher. They depend on the selection restored
        // above, through selector.selectedCouponIds.
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                val items = buildRedeemItems()
                _redeemItems.value = items
                _isRedeemAllowed.value = items.any { it.isRedeemable }
            }
        }
        // Only a non-empty result changes anything. The flags are written onto the selector's
        // passenger wrappers first, and then the coupon and passenger items are rebuilt so those
        // rebuilds run after the change.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val data = beneficiaryListCase.executeSync(
                    GetBeneficiaryListCase.Params(true)
                )
                if (data.isNotEmpty()) {
                    updateDeemedBeneficiary(data)
                    refreshCouponItems()
                    updatePassengerItems()
                }
            } catch (_: Throwable) {
                // Failures of the beneficiary lookup are ignored.
            }
        }
    }

    /**
     * For each passenger, the row uses the first stored assignment for that passenger that has
     * both a non-blank code and a non-blank password. Its coupon is searched only among usable
     * coupons that are currently selected. For example, an assignment with code and password whose
     * coupon is not selected keeps its code and password but gets coupon null and isValid false.
     */
    fun buildRedeemItems(): List<RedeemItemState> {
        val couponToPassengerList = couponToPassenger
        val couponInfoList = (couponListInfo?.usableCoupons ?: emptyList()).filter { it.couponid in selector.selectedCouponIds }
        return passengerWrappers.value.map { wrapper ->
            val ctp = couponToPassengerList.find {
                it.passengerKey == wrapper.passenger.key && !it.redeemCode.isNullOrBlank() && !it.redeemPassword.isNullOrBlank()
            }
            val couponInfo = couponInfoList.find { it.couponid == ctp?.couponId }
            RedeemItemState(
                passengerKey = wrapper.passenger.key,
                passengerName = wrapper.formatName(),
                redeemCode = ctp?.redeemCode ?: "",
                redeemPassword = ctp?.redeemPassword ?: "",
                coupon = couponInfo,
                isValid = couponInfo != null
            )
        }
    }

    /**
     * Returns the mutable flow itself, so callers can write passenger items directly.
     */
    fun getPassengers(): MutableStateFlow<List<CouponPassengerItemState>> {
        return _passengerItems
    }

    /**
     * Returns the writable Compose state itself rather than a read-only view.
     */
    fun getPassengersIsAllRedeemCode(): MutableState<Boolean> {
        return _isRedeemAllowed
    }

    /**
     * Stored assignments are replayed only when the selector has no selected coupon ids yet. This
     * keeps a selection the selector already holds from being overwritten.
     */
    fun initSelectState() {
        selector.selectedPassengerKey = savedStateHandle.get<String>("passengerKeySelected")
        if (selector.selectedCouponIds.isEmpty()) {
            initCouponSelect(couponListInfo, couponToPassenger)
        }
    }

    /**
     * The selected item is the one matching the restored key, or the first passenger when no key
     * was restored. In that second case the first passenger's key is saved; for an empty list,
     * null is saved.
     */
    fun initPassengerItems() {
        val restoredKey = getSelectedPassengerKey()
        val items = selector.passengers.mapIndexed { index, item ->
            CouponPassengerItemState(
                item,
                if (restoredKey != null) item.passenger.key == restoredKey else index == 0,
                selector.getCouponIdByPassenger(item.passenger.key)
            )
        }
        if (getSelectedPassengerKey() == null) {
            saveSelectedPassengerKey(items.firstOrNull { it.isSelected }?.passengerWrapper?.passenger?.key)
        }
        _passengerItems.value = items
    }

    /**
     * Copies every row with its current coupon id, even when the id has not changed.
     */
    fun updatePassengerItems() {
        _passengerItems.value = _passengerItems.value.map {
            it.copy(selectedCouponId = selector.getCouponIdByPassenger(it.passengerWrapper.passenger.key))
        }
    }

    // Only items whose coupon changed are replaced.
    fun updateChangedPassengerItems() {
        _passengerItems.value = _passengerItems.value.map {
            val couponId = selector.getCouponIdByPassenger(it.passengerWrapper.passenger.key)
            if (it.selectedCouponId != couponId) {
                it.copy(selectedCouponId = couponId)
            } else {
                it
            }
        }
    }

    /**
     * The set and order of coupons stay the same. Each state is rebuilt from the selector, but its
     * previous expandScope value is carried over.
     */
    fun refreshCouponItems() {
        _couponItems.value = _couponItems.value.map {
            CouponSelector.buildState(selector, it.coupon).copy(expandScope = it.expandScope)
        }
    }

    /**
     * The coupon items are rebuilt only if the selected passenger actually changed. The scroll to
     * that passenger's coupon happens either way.
     */
    override fun onPassengerSelected(item: CouponPassengerItemState) {
        if (selectPassenger(item.passengerWrapper.passenger.key)) {
            refreshCouponItems()
        }
        scrollToCoupon(item.selectedCouponId)
    }

    /**
     * A false result from trySelect means the selection is unchanged, so nothing is rebuilt.
     */
    override fun onCouponClicked(item: CouponItemState) {
        if (selector.trySelect(item.coupon)) {
            refreshCouponItems()
            updateChangedPassengerItems()
        }
    }

    /**
     * Writes the key in three places: the field, the handle under "passengerKeySelected", and the
     * selector that the item builders read.
     */
    fun saveSelectedPassengerKey(passengerKey: String?) {
        selectedPassengerKey = passengerKey
        savedStateHandle["passengerKeySelected"] = passengerKey
        selector.selectedPassengerKey = passengerKey
    }

    /**
     * Returns false when the key is already selected. Otherwise it deselects only the previous
     * key's row and selects the new one. For example, going from "A" to "B" changes those two rows
     * and leaves all others as they are.
     */
    fun selectPassenger(passengerKey: String?): Boolean {
        val cached = selector.selectedPassengerKey
        if (passengerKey == cached) {
            return false
        }
        saveSelectedPassengerKey(passengerKey)
        _passengerItems.value = _passengerItems.value.map {
            if (it.passengerWrapper.passenger.key == cached) {
                it.copy(isSelected = false)
            } else if (it.passengerWrapper.passenger.key == passengerKey) {
                it.copy(isSelected = true)
            } else {
                it
            }
        }
        return true
    }

    /**
     * A passenger without a selectedCard is always marked as not a deemed beneficiary.
     */
    fun updateDeemedBeneficiary(list: List<Passenger>) {
        selector.passengers.forEach {
            val selectedCard = it.selectedCard
            it.isDeemedBeneficiary = if (selectedCard != null) {
                deemBeneficiaryCase.isDeemedBeneficiary(it.passenger, selectedCard, it.needEnglishName, list)
            } else {
                false
            }
        }
    }

    /**
     * When stored assignments exist, each assigned coupon found among the usable coupons is
     * selected for its passenger, and unknown ids are skipped. With no assignments and a single
     * passenger, the usable coupons are tried in order and the first one trySelect accepts is
     * kept. With several passengers and no assignments, nothing is preselected.
     */
    fun initCouponSelect(info: CouponListInfo?, list: List<CouponToPassenger>) {
        if (list.isNotEmpty()) {
            list.forEach { item ->
                getCouponInfo(item.couponId)?.let {
                    selector.select(it, item.passengerKey)
                }
            }
        } else if (selector.hasSinglePassenger()) {
            val passengerKey = selector.passengers.firstOrNull()?.passenger?.key
            (info?.usableCoupons ?: emptyList()).forEach {
                if (selector.trySelect(it, passengerKey)) {
                    return
                }
            }
        }
    }

    /**
     * Null SmsCoupon fields become empty strings. Only the row whose passengerKey equals tag is
     * edited. The whole list is then passed to markDuplicateCodes, so the duplicate marks on other
     * rows can change too.
     */
    fun onCouponInputChange(
        tag: String,
        coupon: SmsCoupon,
    ) {
        _redeemItems.update { currentItems ->
            val updatedItems = currentItems.map { item ->
                if (item.passengerKey == tag) {
                    validateItem(item.copy(
                        redeemCode = coupon.redeemNo ?: "",
                        redeemPassword = coupon.password ?: ""
                    ))
                } else {
                    item
                }
            }
            markDuplicateCodes(updatedItems)
        }
    }

    /**
     * Works like onCouponInputChange, but takes the code and password as typed text.
     */
    fun onRedeemCodeChange(
        tag: String,
        code: String,
        password: String,
    ) {
        _redeemItems.update { currentItems ->
            val updatedItems = currentItems.map { item ->
                if (item.passengerKey == tag) {
                    validateItem(item.copy(
                        redeemCode = code,
                        redeemPassword = password
                    ))
                } else {
                    item
                }
            }
            markDuplicateCodes(updatedItems)
        }
    }

    /**
     * Clears the tip and the resolved coupon and marks the row invalid. The code, the password and
     * the error flags are kept.
     */
    fun resetRedeemItem(tag: String) {
        _redeemItems.update { currentItems ->
            currentItems.map { item ->
                if (item.passengerKey == tag) {
                    item.copy(errorTip = "", coupon = null, isValid = false)
                } else {
                    item
                }
            }
        }
    }

    /**
     * The rows are validated and stored first, then one of three outcomes follows. If any row is
     * not redeemable, its tip is shown and the method stops. If any row is not valid, all rows are
     * checked remotely. Otherwise the coupons and assignments are emitted in passenger order.
     */
    fun onRedeemConfirm() {
        val newItems = _redeemItems.updateAndGet {
            validateList(it)
        }

        val uncheckableItem = newItems.find { !it.isRedeemable }
        if (uncheckableItem != null) {
            viewModelScope.launch { redeemMessageManager.emitMessage(UiMessage(uncheckableItem.errorTip)) }
            return
        }

        val incompleteItem = newItems.find { !it.isValid }
        if (incompleteItem != null) {
            checkBookRedeemCoupon(newItems)
            return
        }

        viewModelScope.launch {
            // This relies on every row that passed both checks having a coupon.
            val queryCouponList = newItems.map { it.coupon!! }
            val couponToList = newItems.map {
                CouponToPassenger(
                    couponId = it.coupon!!.couponid,
                    passengerKey = it.passengerKey,
                    redeemCode = it.redeemCode,
                    redeemPassword = it.redeemPassword
                )
            }
            _actions.emit(CouponAction.OnConfirmCoupon(CouponSelectResult(queryCouponList, couponToList)))
        }
    }

    /**
     * Each passenger in the stored request gets the code and password from its matching row. If a
     * passenger has no row, first throws, and the catch shows the error. Results are matched to
     * rows by redeemCode; a row with no match is flagged on both fields and gets a fixed tip. The
     * counter is decremented on both the success and the failure path.
     */
    fun checkBookRedeemCoupon(redeemItems: List<RedeemItemState>) {
        viewModelScope.launch {
            try {
                redeemLoadingCounter.increment()
                val queryCouponInfo = getQueryCouponInfo()
                queryCouponInfo.passengers?.forEach { passenger ->
                    val couponInfo = redeemItems.first { it.passengerKey == passenger.key }
                    passenger.coupon = PassengerCoupon(couponInfo.redeemCode, couponInfo.redeemPassword)
                }
                val checkCouponList = checkCouponCase.executeSync(
                    CheckCouponCase.Params(queryCouponInfo)
                )
                _redeemItems.update { currentItems ->
                    currentItems.map { item ->
                        val coupon = checkCouponList.find { it.redeemCode == item.redeemCode }
                        if (coupon != null) {
                            item.copy(
                                isRedeemCodeError = !coupon.valid,
                                isRedeemPasswordError = !coupon.valid,
                                errorTip = coupon.invalidReason ?: "",
                                coupon = coupon.coupon,
                                isValid = coupon.valid
                            )
                        } else {
                            item.copy(
                                isRedeemCodeError = true,
                                isRedeemPasswordError = true,
                                errorTip = "未查询到该兑换码",
                                isValid = false,
                                coupon = null
                            )
                        }
                    }
                }
                redeemLoadingCounter.decrement()
            } catch (e: Throwable) {
                redeemLoadingCounter.decrement()
                redeemMessageManager.emitMessage(UiMessage(e.messageOrDefault()))
            }
        }
    }

    /**
     * Clears the message with this id from the redeem form's message manager.
     */
    fun clearRedeemMessageMessage(id: Long) {
        viewModelScope.launch { redeemMessageManager.clearMessage(id) }
    }

    /**
     * Checks the current selection against the usable coupons and emits the resulting action. On
     * failure it emits a Toast with the error's message, or a fixed fallback when there is none.
     */
    fun confirmSelected() {
        viewModelScope.launch {
            try {
                loadingState.increment()
                val couponList = couponListInfo?.usableCoupons ?: emptyList()
                val result = couponCheckCase(couponList, getCouponSelector())
                _actions.emit(result)
                loadingState.decrement()
            } catch (e: Throwable) {
                _actions.emit(CouponAction.Toast(ApiUtil.getThrowableMsg(e) ?: "未知错误"))
                loadingState.decrement()
            }
        }
    }

    /**
     * Throws if "key_query_coupon_request" was never stored. Its only caller,
     * checkBookRedeemCoupon, catches that.
     */
    fun getQueryCouponInfo(): QueryCouponRequest = savedStateHandle["key_query_coupon_request"]!!

    /**
     * Searches only the usable coupons, so an id that belongs to an unusable coupon returns null.
     */
    fun getCouponInfo(couponId: String?): CouponInfo? {
        return (couponListInfo?.usableCoupons ?: emptyList()).find { it.couponid == couponId }
    }

    fun getCouponSelector(): CouponSelector = selector

    fun getLoadingFlow() = loadingFlow

    fun getSelectedPassengerKey(): String? {
        return selector.selectedPassengerKey
    }
}
