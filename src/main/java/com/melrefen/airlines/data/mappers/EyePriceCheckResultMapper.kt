/*
 * Turns an Eye price-check response into the booking screen's VerifyPriceInfo. map reads the
 * shopping cart once and passes its origin-destination options and change/refund rules to
 * buildSegments to get the flight segment list. It fills the total price and the per-passenger
 * prices through the shared priceInfoFor helper. Most other fields are set to fixed values (no
 * discount tip, no cross-airline, taxes shown) or copied straight from the cart. The mapper keeps
 * no state, so each call builds a fresh object from its input alone.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.book.OriginDestinationOption
import com.melrefen.airlines.api.eye.model.book.PriceCheckResult
import com.melrefen.airlines.api.model.book.ChoosePassenger
import com.melrefen.airlines.api.model.book.FlightSegInfo
import com.melrefen.airlines.api.model.book.VerifyPriceInfo
import java.math.BigDecimal
import javax.inject.Inject

class EyePriceCheckResultMapper @Inject constructor() : Mapper<PriceCheckResult, VerifyPriceInfo> {

    override suspend fun map(input: PriceCheckResult): VerifyPriceInfo {
        val verifyInfo = VerifyPriceInfo()
        verifyInfo.needDestLiveInfo = false
        // segments — build from originDestinationOptions
        val odOptions = input.shoppingCart?.originDestinationOptions
        // 改签/退票规则 per OD option — 数据可能在 intlChangeRefundRules 数组或 intlChangeRefundRule 单值
        val changeRules = input.shoppingCart?.intlChangeRefundRules
            ?: input.shoppingCart?.intlChangeRefundRule?.let { listOf(it) }
            ?: emptyList()
        // The rule list is used when present. A lone intlChangeRefundRule is wrapped into a
        // one-item list, and with neither the list is empty, so every segment then gets a null
        // farefamilyText.
        verifyInfo.segs = buildSegments(odOptions, changeRules)
        // 总价
        val totalPrice = VerifyPriceInfo.PriceInfo()
        totalPrice.totalPrice = BigDecimal(input.shoppingCart?.totalFare ?: "")
        // The currency of the total is fixed here rather than read from the cart, while the
        // passenger prices below take their currency from the cart's traveler prices.
        totalPrice.currencyCode = "CNY"
        verifyInfo.totalPrice = totalPrice
        // 成人/儿童/婴儿价格
        verifyInfo.adtPrice = priceInfoFor(input.shoppingCart, "ADT")
        // Each passenger type is looked up on its own, and a type absent from the cart's
        // travelerPrices yields null, so for an adult-only booking chdPrice and infPrice stay
        // null.
        verifyInfo.chdPrice = priceInfoFor(input.shoppingCart, "CHD")
        verifyInfo.infPrice = priceInfoFor(input.shoppingCart, "INF")
        // 折扣提示: 不展示
        verifyInfo.showDiscountTip = false
        // 显示含税价格
        verifyInfo.isShowTaxInNew = true
        // 带*费用说明
        verifyInfo.asteriskFeeDesc = "项目为航司收取"
        // 签转上下文
        verifyInfo.verifyChangeInfo = input.verifyChangeInfo
        // 不跨航司
        verifyInfo.crossAirline = false
        verifyInfo.crossOuterAirline = false
        // bookTip 预订提示
        verifyInfo.bookTip = null
        // 证件类型与乘客范围
        verifyInfo.choosePassenger = ChoosePassenger(
            idTypes = input.shoppingCart?.idTypes,
            userScope = input.shoppingCart?.userScope,
        )
        // isZj — 非直减政策
        verifyInfo.isZj = false
        verifyInfo.closableTips = null
        verifyInfo.passengerTips = null
        // extraInfoType — CDC 标识
        verifyInfo.extraInfoType = if (input.shoppingCart?.cdc == "1") "CDC" else null
        // 提示配置信息
        verifyInfo.tipConfigs = input.tipConfigs?.map { config ->
            VerifyPriceInfo.TipConfig().apply {
                // A null tipConfigs list stays null rather than becoming empty, and each config is
                // copied into a new TipConfig carrying only tip and type.
                this.tip = config.tip
                this.type = config.type
            }
        }
        verifyInfo.remain = null
        // airline — 承运商代码
        verifyInfo.airline = input.shoppingCart?.airline
        return verifyInfo
    }

    /**
     * Build FlightSegInfo list from Eye originDestinationOptions.
     * Each flight segment becomes one FlightSegInfo with odRph (1-based OD index)
     * and rph (1-based segment index within that OD).
     */
    fun buildSegments(
        originDestinationOptions: List<OriginDestinationOption>?,
        changeRules: List<String>,
    ): List<FlightSegInfo>? {
        // A null option list returns null. Options whose flightSegments are null or empty add
        // nothing, so the result can also be an empty list.
        if (originDestinationOptions == null) return null
        val result = mutableListOf<FlightSegInfo>()
        originDestinationOptions.forEachIndexed { odIndex, od ->
            val segments = od.flightSegments.orEmpty()
            // Segments of all ODs are flattened into one list in OD order, and segIndex restarts
            // for each OD. A first OD with two segments and a second with one give (odRph, rph)
            // pairs of (1,1), (1,2) and (2,1).
            segments.forEachIndexed { segIndex, seg ->
                val segInfo = FlightSegInfo()
                segInfo.id = seg.id
                // 最低票/促销品标识
                segInfo.fareFamilyName = seg.fareFamilyName
                segInfo.minLowFamilyCode = seg.minLowFamilyCode
                segInfo.productPolicyCode = seg.productPolicyCode
                // A missing booking class becomes an empty string rather than null.
                segInfo.cabinSortList = seg.bookingClass ?: ""
                segInfo.fltNo = seg.flightNumber
                segInfo.orgCode = seg.orgCode
                segInfo.dstCode = seg.dstCode
                segInfo.depDate = seg.departureDate
                // odRph/rph 用 1-based
                segInfo.odRph = (odIndex + 1).toString()
                segInfo.rph = (segIndex + 1).toString()
                segInfo.codeShare = false
                segInfo.optFltNo = null
                segInfo.baggageTip = null
                // 改签/退票规则，按 OD 序号取
                val changeRule = changeRules.getOrNull(odIndex)
                segInfo.farefamilyText = changeRule?.let { listOf(it, "") }
                segInfo.unionType = null
                segInfo.cabinClassCode = seg.cabinClassCode
                segInfo.cabinClassName = seg.cabinClassName
                result += segInfo
            }
        }
        return result
    }
}
