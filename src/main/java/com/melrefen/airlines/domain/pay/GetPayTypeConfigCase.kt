/*
 * Builds the ordered list of payment types for an order from the CMS "paytypes" config, once for
 * each emission of that config flow. Entries are filtered by matchesParams against the order's
 * Params, deduplicated by name, mapped to PayTypeItem and ordered with promoted items first. The
 * list is then stored in PayTypeInfo.sPayTypeItems. matchesParams combines the private helpers
 * below with CmsHelper checks and the current user type.
 */
package com.melrefen.airlines.domain.pay

import com.melrefen.airlines.api.model.pay.PayTypeItem
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.domain.pay.mapper.PayTypeItemMapper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.PayTypeInfo
import com.melrefen.airlines.ui.order.pay.PaymentType
import com.melrefen.airlines.ui.order.pay.toPaymentType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetPayTypeConfigCase @Inject constructor(
    private val cmsManager: CmsManager,
    private val payTypeItemMapper: PayTypeItemMapper
) {

    operator fun invoke(param: Params): Flow<List<PayTypeItem>> {
        return cmsManager.config("paytypes").map { cms ->
            val input = cms.filter { cmsInfo ->
                cmsInfo.matchesParams(param).also {
                    "GetPayTypeConfigCase filter $it , $param, ${cmsInfo.name}, ${cmsInfo.toString()}"
                }
            }
            // Keeps the first entry for each name in CMS order; later entries with the same name,
            // including a repeated null name, are dropped.
            val distinctList = mutableListOf<CmsInfo>()

            val set: MutableSet<String?> = HashSet()
            for (cmsInfo in input) {
                if (set.add(cmsInfo.name)) {
                    distinctList.add(cmsInfo)
                }
            }
            val payTypeInfos: List<PayTypeItem> = distinctList.map {
                payTypeItemMapper.map(it)
            }

            val resultList = payTypeInfos.filter {
                it.isPromt != "1"
            }.toMutableList()

            val payTypeInfoList = payTypeInfos.filter {
                it.isPromt == "1"
            }

            // Promoted items (isPromt "1") move in front of the rest, and each group keeps its
            // order, e.g. [A, B*, C] becomes [B*, A, C].
            resultList.addAll(0, payTypeInfoList)
            // This is stored before the fallback below runs; the fallback changes an item in place
            // and does not replace the list.
            PayTypeInfo.sPayTypeItems = resultList
            "GetPayTypeConfigCase map ${resultList.size}"

            // Nothing is promoted: promote the first item instead
            if (payTypeInfoList.isNullOrEmpty()) {
                // With no promoted item, the first item is marked promoted; an empty list is left
                // as it is.
                resultList.firstOrNull().apply {
                    this?.isPromt = "1"
                }
            }
            resultList
        }
    }

    data class Params(
        val isAirEyeOrder: Boolean,
        val orderType: String,
        val owner: String?,
        val isRob: Boolean,
        val hasInsurance: Boolean,
        val isInternational: Boolean,
        val orderChannel: String?,
        val owners: List<*>
    )
}

/**
 * A null or blank desc matches every order type. Otherwise desc is a "|"-separated list compared
 * ignoring case, e.g. "a|b" matches "B" but not "c".
 */
private fun CmsInfo.matchesDescription(orderType: String?): Boolean {
    val orderTypes = desc?.takeIf { it.isNotBlank() }?.split("|") ?: return true
    if (orderTypes.isEmpty()) {
        return false
    }
    for (e in orderTypes) {
        if (e.equals(orderType, true)) {
            return true
        }
    }
    return false
}

/**
 * Types "22" and "6" are kept only for AirEye orders; every other type passes.
 */
private fun CmsInfo.isAllowedByType(isAirEyeOrder: Boolean): Boolean {
    val shouldRemove =
        (type == "22" && !isAirEyeOrder) ||
            (type == "6" && !isAirEyeOrder)
    return !shouldRemove
}

/**
 * Rob orders need isGrab "1", and insured orders need payType "1". A null or blank owner passes
 * the owner check, and only the "TC" channel sets tcOrder. Non-String elements of owners are
 * dropped before matching.
 */
fun CmsInfo.matchesParams(params: GetPayTypeConfigCase.Params): Boolean {
    if (params.isRob && !isGrabbed) {
        return false
    }
    if (params.hasInsurance && !isPayTypeOne) {
        return false
    }
    val tcOrder = params.orderChannel == "TC"
    return isSupportedPayType &&
        (matchesDescription(params.orderType)) &&
        CmsHelper.isUserTypeMatched(this, AppInjector.userManager.userType) &&
        CmsHelper.isChannelMatched(this, params.orderChannel) &&
        CmsHelper.isInternationalMatched(this, params.isInternational) &&
        (CmsHelper.isOwnerMatched(this, params.owner) || params.owner.isNullOrBlank()) &&
        isAllowedByType(params.isAirEyeOrder) &&
        CmsHelper.isTcOrderMatched(this, tcOrder) &&
        matchesExtraList(tcOrder, params.owners.filterIsInstance<String>())
}

// The owner list is only checked for TC orders
private fun CmsInfo.matchesExtraList(tcOrder: Boolean, owners: List<String>?): Boolean {
    return if (!tcOrder) true else CmsHelper.isOwnersMatched(this, owners)
}

/**
 * True when valValue maps to a known PaymentType, or when type is one of the listed codes even if
 * that mapping gives NOT_SUPPORT.
 */
private val CmsInfo.isSupportedPayType: Boolean
    get() = toPaymentType(valValue) != PaymentType.NOT_SUPPORT ||
        type == "0" ||
        type == "1" ||
        type == "2" ||
        type == "22" ||
        type == "6" ||
        type == "9" ||
        type == "29" ||
        type == "30"

private val CmsInfo.isPayTypeOne: Boolean
    get() = payType == "1"

private val CmsInfo.isGrabbed: Boolean
    get() = isGrab == "1"
