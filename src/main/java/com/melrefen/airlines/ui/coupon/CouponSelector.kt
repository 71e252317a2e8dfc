/*
 * Tracks which coupon is bound to which passenger, with one coupon per passenger, and decides
 * whether a coupon may be picked. trySelect toggles or replaces bindings through select and
 * unselectCoupon, which keep both maps, the id list and the system, type and denomination sets in
 * step. Eligibility combines a combination check against those sets with a scope check on the bit
 * flags from CouponItemState. buildState turns the current selection into a row state and needs
 * selectedPassengerKey to name a known passenger.
 */
package com.melrefen.airlines.ui.coupon

import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper

/**
 * 优惠券和乘机人的关系为1:1
 */
class CouponSelector(val passengers: List<PassengerInfoWrapper>) {
    /**
     * If two passengers share a key, the later one wins.
     */
    val passengerByKey = passengers.associateBy { it.passenger.key }

    var selectedPassengerKey: String? = null
    /**
     * Null when no key is set or when the key matches no passenger.
     */
    val selectedPassenger: PassengerInfoWrapper?
        get() = selectedPassengerKey?.run { getPassenger(this) }

    var selectionMode: String = "MODE_MULTI"

    /** True in the multi-select mode, where coupons are ticked in the list. */
    val selectMode: Boolean
        get() = selectionMode == "MODE_MULTI"

    // 已经选择的乘机人和PID的对应关系（乘机人1->PID1）
    val passengerKeyToCouponId = mutableMapOf<String?, String>()

    // 已经选择的PID和乘机人的对应关系（PID1->乘机人1）
    val couponIdToPassengerKey = mutableMapOf<String, String?>()

    // 已经选择的券的ID
    val selectedCouponIds = mutableListOf<String>()

    // 一人一券，已选券的系统限制
    val selectedSystems = hashSetOf<String>()

    // 一人一券，已选券的类型限制
    val selectedTypes = hashSetOf<String>()

    // 一人一券，已选券的面值限制
    val selectedDenominations = hashSetOf<String>()

    /**
     * 选择券
     *  - 若券已经绑定过（被选中），则撤销所绑定的
     *  - 若所选的券符合限制规则，则选择成功
     */
    fun trySelect(coupon: CouponInfo, passengerToSelect: String? = selectedPassengerKey): Boolean {
        // The default passenger is read from selectedPassengerKey at call time; if there is none,
        // nothing changes.
        if (passengerToSelect == null) return false
        if (!canSelect(coupon, passengerToSelect)) {
            return false
        }
        // Picking a coupon that is already bound to any passenger undoes that binding and returns
        // true, so a second tap toggles the coupon off.
        var bindingPassenger = findPassengerForCoupon(coupon)
        if (bindingPassenger != null) {
            unselectCoupon(coupon.couponid)
            return true
        } else {
            // Releases this passenger's previous coupon first, which keeps one coupon per
            // passenger.
            var bindingCouponId = getCouponIdByPassenger(passengerToSelect)
            if (bindingCouponId != null) {
                unselectCoupon(bindingCouponId)
            }
            return select(coupon, passengerToSelect)
        }
    }

    /**
     * Records the coupon's restrictions, counting a null system or type as "1", and links both
     * maps. It does no checks and returns true; trySelect runs canSelect before calling it.
     */
    fun select(coupon: CouponInfo, passenger: String): Boolean {
        selectedSystems.add(coupon.system ?: "1")
        selectedTypes.add(coupon.type ?: "1")
        selectedDenominations.add(coupon.denomination)
        selectedCouponIds.add(coupon.couponid)
        passengerKeyToCouponId[passenger] = coupon.couponid
        couponIdToPassengerKey[coupon.couponid] = passenger
        return true
    }

    /**
     * 选择另一张券成立的条件
     * 1.当前没有选择券
     * 2.新券的类型和已选的券一致，不要求成年和儿童
     * 3.新券的面值和已选的一致
     */
    fun canSelect(coupon: CouponInfo, passenger: String?): Boolean {
        return isCouponAllowed(coupon, passenger)
                && isPassengerCompatible(coupon, passenger)
    }

    /**
     * An empty set means nothing is picked yet, so any denomination passes.
     */
    fun isDenominationAllowed(denomination: String): Boolean {
        return selectedDenominations.isEmpty() || selectedDenominations.contains(
            denomination
        )
    }

    /**
     * @param couponFlags 优惠券参数
     * @param passengerFlags 乘机人参数
     */
    fun isScopeCompatible(couponFlags: Int, passengerFlags: Int): Boolean {
        // 优惠券可用的乘机人类型是否满足
        val couponUserType = couponFlags and CouponItemState.AVAILABLE_BIT_MASK
        val couponPassengerType = couponFlags and CouponItemState.USAGE_BIT_MASK
        val passengerType = passengerFlags and CouponItemState.USAGE_BIT_MASK
        // A user-type requirement fails when it shares no bit with the passenger's high nibble.
        // For example, coupon 0x20 fails against passenger 0x10.
        if (couponUserType > 0 && (couponUserType and
                    (passengerFlags and CouponItemState.AVAILABLE_BIT_MASK)) <= 0
        ) {
            return false
        }
        // With no passenger-type bits any passenger fits; otherwise one bit must overlap, so
        // coupon 0x01 (adult) rejects passenger 0x02 (child).
        return couponPassengerType <= 0 || (couponPassengerType and passengerType) > 0
    }

    fun isPassengerCompatible(coupon: CouponInfo, passenger: String?): Boolean {
        // An unknown passenger key is never compatible.
        val passengerWrapper = getPassenger(
            passenger
        ) ?: return false
        return isScopeCompatible(CouponItemState.scopeFlags(coupon), PassengerInfoWrapper.computeDeemedFlags(passengerWrapper))
    }

    /**
     * 是否可同时使用两张（及以上）优惠券
     * @param coupon 待选择的优惠券
     * @param passengerBeSelected 待选择优惠券的乘机人key
     * @return Boolean
     */
    fun isCouponAllowed(coupon: CouponInfo, passengerBeSelected: String? = selectedPassengerKey): Boolean {
        // With only one passenger there is no other binding to clash with, so any coupon passes.
        if (passengerBeSelected != null && hasSinglePassenger()) {
            return true
        }
        // If this passenger holds the only binding, the new coupon would replace it, so the set
        // checks are skipped.
        if (isSingleSelectionFor(passengerBeSelected)) {
            return true
        }
        // Otherwise system, type and denomination must each match what is already picked. For
        // example, after a coupon of denomination 50 is picked, a coupon of 100 for another
        // passenger fails.
        return if (passengerBeSelected != null) {
            isSystemAllowed(coupon.system ?: "1") &&
                    isTypeAllowed(coupon.type ?: "1") &&
                    isDenominationAllowed(coupon.denomination)
        } else {
            false
        }
    }

    fun isSystemAllowed(system: String): Boolean {
        return selectedSystems.isEmpty() || selectedSystems.contains(system)
    }

    fun isTypeAllowed(type: String): Boolean {
        return selectedTypes.isEmpty() || selectedTypes.contains(type)
    }

    /**
     * Empties every selection structure; unselectCoupon calls this once the last coupon is
     * removed.
     */
    fun reset() {
        selectedCouponIds.clear()
        selectedSystems.clear()
        selectedTypes.clear()
        selectedDenominations.clear()
        // 乘机人和优惠券的对应关系同步清空
        passengerKeyToCouponId.clear()
        couponIdToPassengerKey.clear()
    }

    fun getPassenger(passenger: String?): PassengerInfoWrapper? = passengerByKey[passenger]
    fun getCouponIdByPassenger(passenger: String?): String? = passengerKeyToCouponId[passenger]
    /**
     * True only when exactly one binding exists and it belongs to this passenger.
     */
    fun isSingleSelectionFor(passenger: String?) = passengerKeyToCouponId.size == 1 && passengerKeyToCouponId.containsKey(
        passenger
    )

    fun hasSinglePassenger() = passengers.size == 1

    fun findPassengerForCoupon(passenger: CouponInfo): PassengerInfoWrapper? {
        return couponIdToPassengerKey[passenger.couponid]?.run { passengerByKey[this] }
    }

    /**
     * Only the id list and the maps shrink for each coupon; the system, type and denomination sets
     * keep their values until reset empties them.
     */
    fun unselectCoupon(couponId: String) {
        selectedCouponIds.remove(couponId)
        val passenger = couponIdToPassengerKey.remove(couponId)
        passengerKeyToCouponId.remove(passenger)
        if (selectedCouponIds.isEmpty()) {
            reset()
        }
    }

    companion object {
        fun buildState(selector: CouponSelector, coupon: CouponInfo): CouponItemState {
            // Dereferences selectedPassenger with !!, so this throws NullPointerException unless
            // selectedPassengerKey resolves to a passenger.
            val bindingPassenger = selector.findPassengerForCoupon(coupon)
            // 若有绑定的乘机人，则passengerIndex为绑定乘机人序号；其余情况则passengerIndex为-1
            val index = bindingPassenger?.selectedIndex ?: -1
            var unusableTip: String? = null
            val key = bindingPassenger?.passenger?.key
            val selectedPassenger = selector.selectedPassenger
            // 可重复性判断
            val canSelectedSameType = selector.isCouponAllowed(coupon)
            // 优惠券是否适用于当前选中的乘机人
            val canUseToTheSelectedPassenger = selector.isScopeCompatible(CouponItemState.scopeFlags(coupon),
                PassengerInfoWrapper.computeDeemedFlags(selectedPassenger!!)
            )
            // 调试信息
            "canSelectedSameType: $canSelectedSameType, canSelectUserType: $canUseToTheSelectedPassenger of coupon: ${coupon.couponid}"

            // A scope mismatch takes priority over a combination conflict when the tip is chosen.
            if (!canUseToTheSelectedPassenger) {
                unusableTip = "此券不适用于当前乘机人"
            } else if (!canSelectedSameType) {
                unusableTip = "此券不可与已勾选券同时使用"
            }
            // 可同时使用且适用于此乘机人时才可选中
            val canUsable = canSelectedSameType && canUseToTheSelectedPassenger
            // expandScope and itemSelected start false.
            return CouponItemState(coupon, canUsable, index, key, unusableTip)
        }
    }
}
