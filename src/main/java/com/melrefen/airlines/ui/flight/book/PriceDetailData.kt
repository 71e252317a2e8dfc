/*
 * Turns booking data into the ordered list of cost rows shown on a flight booking price screen.
 * buildPriceCost is the entry point. It builds fare rows for paying and for gift passengers
 * through buildPriceDetailInfos, buildPriceDetailInfo and formatShowText, and sums them with
 * calculateTotalPrice. It then adds product fees from calculateProductFees, per-passenger charges
 * merged by buildAdditionalCharge, insurance, coupons, points and reductions, and ends with a
 * grand total row. Amount strings go through parseBigDecimal or parseYuanAmount, which give zero
 * for null or unparsable text instead of throwing, and the object keeps no state between calls.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.api.model.order.TaxFareDTO
import android.content.Context
import com.melrefen.airlines.api.eye.model.order.FullReductionDetail
import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.api.model.order.BookTicketInfo.AdditionalCharge
import com.melrefen.airlines.api.model.order.BookTicketInfo.AdditionalChargeItem
import com.melrefen.airlines.api.model.order.PointExCash
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.melrefen.airlines.data.model.activity.capPreferentialValue
import com.melrefen.airlines.domain.book.GetPriceDetailTipsCase
import com.melrefen.airlines.model.flight.Item
import com.melrefen.airlines.model.flight.Product
import com.melrefen.airlines.ui.flight.book.cost.ActivityPassengerItem
import com.melrefen.airlines.ui.flight.book.cost.BookActivity
import com.melrefen.airlines.ui.flight.book.cost.BookAdditionalCharge
import com.melrefen.airlines.ui.flight.book.cost.BookInsurance
import com.melrefen.airlines.ui.flight.book.cost.BookItem
import com.melrefen.airlines.ui.flight.book.cost.BookPriceCost
import com.melrefen.airlines.ui.flight.book.cost.BookPriceSet
import com.melrefen.airlines.ui.flight.book.cost.BookPriceSetItem
import com.melrefen.airlines.ui.flight.book.cost.BookProduct
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.zalnolia.hnairlib.util.CollectionUtil
import com.zalnolia.hnairlib.utils.Utils
import wendu.dsbridge.R
import java.math.BigDecimal
import java.math.RoundingMode

object PriceDetailData {
    /**
     * Result of calculateProductFees: the rows to display, the sum of every product's totalPrice,
     * and the summed savings of original over sale amounts.
     */
    data class ProductFeeResult(
        val displayProducts: List<Product>,
        val totalProductsPrice: BigDecimal,
        val reducePrice: BigDecimal,
    )

    /**
     * A null text is read as "0", and any text BigDecimal rejects, including blank or "¥"-prefixed
     * text, gives zero; unlike parseYuanAmount it does not strip the currency sign.
     */
    fun parseBigDecimal(text: String?): BigDecimal =
        try { BigDecimal(text ?: "0") } catch (e: NumberFormatException) { BigDecimal.ZERO }

    /**
     * 附加费项的显示名称：座位或 X 类取 item（为空时取 itemName），其余优先取 name，再取 item、itemName
     */
    private fun chargeLabel(it: AdditionalChargeItem): String {
        val componentSubTypeCode = it.componentSubTypeCode
        // Seat-like items are those whose subtype or type is SEAT, or whose subtype contains X
        // anywhere, so a subtype such as "AX" takes this branch too.
        if (
            (componentSubTypeCode != null && "SEAT" == componentSubTypeCode) ||
            "SEAT" == it.type ||
            (componentSubTypeCode?.contains("X") == true)
        ) {
            // A blank item falls through to itemName, and the literal "SEAT" is used only when
            // itemName is null; a blank itemName yields an empty label, e.g. item "  " with
            // itemName null gives "SEAT".
            return it.item?.trim()?.takeIf { label -> label.isNotEmpty() }
                ?: it.itemName?.trim()
                ?: "SEAT"
        }
        // A blank name falls to item, but a blank item is not filtered, so item "  " returns an
        // empty label before itemName is ever tried.
        return it.name?.trim()?.takeIf { label -> label.isNotEmpty() }
            ?: it.item?.trim()
            ?: it.itemName?.trim().orEmpty()
    }

    /**
     * Builds the key buildAdditionalCharge uses to decide which charge items of different
     * passengers merge. For the OJ source, seats merge by item code alone ("OJ_SEAT#code") and
     * other items by code plus detail ("OJ#code#desc"). Any other or null source merges items with
     * the same display label from chargeLabel.
     */
    fun getItemKey(apiSource: ApiSource?, it: AdditionalChargeItem): String {
        val name = chargeLabel(it)
        return if (apiSource == ApiSource.OJ) {
            // Missing item and detail become empty strings, so OJ non-seat items lacking both all
            // share the key "OJ##" and merge together.
            val code = it.item?.trim().orEmpty()
            val desc = it.detail?.trim().orEmpty()
            if ("SEAT" == it.type) "OJ_SEAT#$code" else "OJ#$code#$desc"
        } else {
            name
        }
    }

    /**
     * Copies every listed field into a new item, so the merging in buildAdditionalCharge, which
     * changes number, price and standardFarePrice, alters the copy and not the caller's item.
     */
    fun copyChargeItem(it: AdditionalChargeItem): AdditionalChargeItem =
        AdditionalChargeItem().apply {
            id = it.id
            from = it.from
            to = it.to
            name = it.name
            marketingAirlineCode = it.marketingAirlineCode
            flightNumber = it.flightNumber
            bookingStatus = it.bookingStatus
            seatNumber = it.seatNumber
            price = it.price
            detail = it.detail
            shortName = it.shortName
            item = it.item
            productTypeCode = it.productTypeCode
            componentSubTypeCode = it.componentSubTypeCode
            standardFarePrice = it.standardFarePrice
            userName = it.userName
            type = it.type
            isLast = it.isLast
            number = it.number
            itemName = it.itemName
        }

    /** 去掉 "¥" 后把金额字符串转换为 BigDecimal，为空或无效时为 0 */
    fun parseYuanAmount(s: String?): BigDecimal =
        if (s.isNullOrBlank()) BigDecimal.ZERO
        else s.replace("¥", "").toBigDecimalOrNull() ?: BigDecimal.ZERO

    /**
     * Null or empty input gives empty rows and zero sums. Products other than luggages and meals
     * are passed through unchanged. Luggage and meal products are split into one row per item name
     * with summed amounts.
     */
    fun calculateProductFees(products: List<Product>?): ProductFeeResult {
        if (products.isNullOrEmpty()) {
            return ProductFeeResult(emptyList(), BigDecimal.ZERO, BigDecimal.ZERO)
        }

        var totalProducts = BigDecimal.ZERO
        var reducedPrice = BigDecimal.ZERO
        val adjustedProducts = mutableListOf<Product>()

        products.forEach { product ->
            // 累加明细总价 totalProducts；有 ancillary 则 ancillary.originalAmount 优先于按 product.count 均摊的 product.originalTotalPrice，
            // 件数取 product.count，缺省为 1
            totalProducts = totalProducts.add(parseYuanAmount(product.totalPrice))

            // A luggage or meal product with null items still adds its totalPrice to the sum but
            // produces no display row.
            val itemsList: List<Item> = product.items ?: emptyList()

            if (product.type != "luggages" && product.type != "meals") {
                adjustedProducts.add(product)
                val ancillary = product.ancillary
                if (ancillary != null) {
                    val originPrice = if (!ancillary.originalAmount.isNullOrBlank()) {
                        parseYuanAmount(ancillary.originalAmount)
                    } else if (!product.originalTotalPrice.isNullOrBlank()) {
                        // A null or unparsable count counts as 1; a zero or negative count gives
                        // an original price of zero, so no saving is recorded. Example:
                        // originalTotalPrice "¥300" with count "3" gives 100.00.
                        val cnt = product.count?.toBigDecimalOrNull() ?: BigDecimal.ONE
                        if (cnt > BigDecimal.ZERO) {
                            parseYuanAmount(product.originalTotalPrice).divide(cnt, 2, RoundingMode.HALF_UP)
                        } else {
                            BigDecimal.ZERO
                        }
                    } else {
                        BigDecimal.ZERO
                    }
                    val salePrice = parseYuanAmount(ancillary.saleAmount)
                    // Only a positive gap counts, scaled by count. Example: original 100, sale 80,
                    // count "3" adds 60 to the savings.
                    if (originPrice > salePrice) {
                        val cnt = product.count?.toBigDecimalOrNull() ?: BigDecimal.ONE
                        reducedPrice = reducedPrice.add(originPrice.subtract(salePrice).multiply(cnt))
                    }
                }
            } else {
                // Items with a null name are grouped under the empty name. Example: two meals
                // named A, each sale 30 and original 40, become one row with totalPrice "60",
                // count "2", a single item of sale "60" and original "80", and a saving of 20.
                itemsList.groupBy { it.name ?: "" }
                    .forEach { (name, list) ->
                        val totalCount = list.size.toBigDecimal()
                        val totalSale = BigDecimal.valueOf(0L)
                            .let { acc -> list.fold(acc) { a, i -> a.add(parseYuanAmount(i.saleAmount)) } }
                        val totalOriginal = BigDecimal.valueOf(0L)
                            .let { acc -> list.fold(acc) { a, i -> a.add(parseYuanAmount(i.originalAmount)) } }
                        // The merged row keeps every other field of the product and of the group's
                        // first item, replacing only the amounts and count.
                        adjustedProducts.add(
                            product.copy(
                                totalPrice = totalSale.toString(),
                                items = listOf(
                                    list.first().copy(
                                        saleAmount = totalSale.toString(),
                                        originalAmount = totalOriginal.toString(),
                                    )
                                ),
                                count = totalCount.toString(),
                            )
                        )
                        if (totalOriginal > totalSale) {
                            reducedPrice = reducedPrice.add(totalOriginal.subtract(totalSale))
                        }
                    }
            }
        }
        return ProductFeeResult(adjustedProducts, totalProducts, reducedPrice)
    }

    /**
     * Adds count times price for each tier. Example: priceAdult "1000" with 2 adults plus
     * priceChild "500" with 1 child gives 2500. Prices that are missing or unparsable count as
     * zero.
     */
    fun calculateTotalPrice(data: BookPriceDetailInfo, isOnlyAdult: Boolean = true): BigDecimal {
        val priceAdult = parseBigDecimal(data.priceAdult)
        val priceChild = parseBigDecimal(data.priceChild)
        val priceBaby = parseBigDecimal(data.priceBaby)
        val numAdult = parseBigDecimal(data.priceAdultNumber.toString())
        val numChild = parseBigDecimal(data.priceChildNumber.toString())
        val numBaby = parseBigDecimal(data.priceBabyNumber.toString())
        return numAdult.multiply(priceAdult)
            .add(numChild.multiply(priceChild))
            .add(numBaby.multiply(priceBaby))
    }

    /**
     * Returns "/" for a null price, for a price whose integer part is zero (0.50 gives "/"), and
     * for num of zero or less. Scaled prices lose trailing zeros, so 120.00 with num 2 gives "120
     * x2" and 120.50 gives "120.5 x2".
     */
    fun formatShowText(price: BigDecimal?, num: Int): String {
        if (price == null) return "/"
        val priceText = price.toString()
        if (priceText.isBlank()) return "/"
        val formattedPrice = if (0 < price.scale()) price.stripTrailingZeros().toPlainString() else priceText
        return if (formattedPrice.isNotBlank() && price.toInt() != 0 && num > 0) {
            "$formattedPrice x$num"
        } else {
            "/"
        }
    }

    /**
     * A null price shows "/" and stores "0", so calculateTotalPrice counts that tier as zero. The
     * row's name comes from the given string resource, and the tax lists are stored only when
     * passed.
     */
    fun buildPriceDetailInfo(
        context: Context,
        adultPrice: BigDecimal?,
        childPrice: BigDecimal?,
        babyPrice: BigDecimal?,
        adultNum: Int,
        childNum: Int,
        babyNum: Int,
        priceDetailNameResId: Int,
        adultTaxs: List<TaxFareDTO>? = null,
        childTaxs: List<TaxFareDTO>? = null,
        babyTaxs: List<TaxFareDTO>? = null,
    ): BookPriceDetailInfo = BookPriceDetailInfo().apply {
        adultShowText = formatShowText(adultPrice, adultNum)
        priceAdultNumber = adultNum
        priceAdult = adultPrice?.toString() ?: "0"
        childShowText = formatShowText(childPrice, childNum)
        priceChildNumber = childNum
        priceChild = childPrice?.toString() ?: "0"
        babyShowText = formatShowText(babyPrice, babyNum)
        priceBabyNumber = babyNum
        priceBaby = babyPrice?.toString() ?: "0"
        priceName = context.getString(priceDetailNameResId)
        this.adultTaxs = adultTaxs
        this.childTaxs = childTaxs
        this.babyTaxs = babyTaxs
    }

    /**
     * Rebuilds each incoming fare row with the given passenger counts, keeping the input order. A
     * row is matched by comparing its priceName with the resolved text of five known name strings,
     * or the anbao name, which maps to name3. Rows matching none are dropped.
     */
    fun buildPriceDetailInfos(
        context: Context,
        processInfo: TicketProcessInfo,
        adultNum: Int,
        childNum: Int,
        babyNum: Int,
        totalPriceInfos: List<BookPriceDetailInfo>,
        isOnlyAdult: Boolean,
    ): List<BookPriceDetailInfo> {
        // Matching compares resolved strings, so the rows' priceName values must come from the
        // same string resources and locale as context.
        val stringToFieldMap = mapOf(
            R.string.ticket_book__process2_price_detail_item_name_1__text to "name1",
            R.string.ticket_book__process2_price_detail_item_name_2__text to "name2",
            R.string.ticket_book__process2_price_detail_item_name_3__text to "name3",
            R.string.ticket_book__process2_price_detail_item_name_4__text to "name4",
            R.string.ticket_book__process2_price_detail_item_name_total_tax__text to "totalTax",
        )

        val result = mutableListOf<BookPriceDetailInfo>()

        totalPriceInfos.forEach { item ->
            // The order's YQ+YR row (isShowTaxInNew) carries the anbao name: it is the fuel row.
            val value = stringToFieldMap.entries.firstOrNull { (k, _) -> context.getString(k) == item.priceName }?.key
                ?: R.string.ticket_book__process2_price_detail_item_name_3__text.takeIf {
                    context.getString(R.string.ticket_book__process2_price_detail_item_name_3_anbao__text) == item.priceName
                }
            if (value != null) {
                val adultPrice = parseBigDecimal(item.priceAdult)
                val childAdultPrice = parseBigDecimal(item.priceChild)
                val babyAdultPrice = parseBigDecimal(item.priceBaby)
                // With isOnlyAdult true, the name1 row gets null prices, so it shows "/" and adds
                // nothing to that list's total; buildPriceCost passes true only for the gift list.
                when (value) {
                    R.string.ticket_book__process2_price_detail_item_name_1__text -> {
                        if (!isOnlyAdult) {
                            result.add(buildPriceDetailInfo(context, adultPrice, childAdultPrice, babyAdultPrice, adultNum, childNum, babyNum, value))
                        } else {
                            result.add(buildPriceDetailInfo(context, null, null, null, adultNum, childNum, babyNum, value))
                        }
                    }
                    R.string.ticket_book__process2_price_detail_item_name_2__text,
                    R.string.ticket_book__process2_price_detail_item_name_3__text,
                    R.string.ticket_book__process2_price_detail_item_name_4__text,
                    -> {
                        result.add(buildPriceDetailInfo(context, adultPrice, childAdultPrice, babyAdultPrice, adultNum, childNum, babyNum, value))
                    }
                    // Only the total tax row carries the per-tier tax breakdown lists across.
                    R.string.ticket_book__process2_price_detail_item_name_total_tax__text -> {
                        result.add(buildPriceDetailInfo(context, adultPrice, childAdultPrice, babyAdultPrice, adultNum, childNum, babyNum, value, item.adultTaxs, item.childTaxs, item.babyTaxs))
                    }
                }
            }
        }
        return result.toList()
    }

    /**
     * An empty list counts as all cancelled. Any item whose status is not "CANCELLED", compared
     * ignoring case, makes the result false, and a null status counts as not cancelled. Charges
     * with null item lists add nothing.
     */
    fun isAllCancelled(additionalCharges: List<AdditionalCharge>): Boolean {
        if (CollectionUtil.isEmpty(additionalCharges)) return true
        var isAllCanceled = true
        for (additionalCharge in additionalCharges) {
            for (item in additionalCharge.additionalChargeItems ?: emptyList()) {
                if (!"CANCELLED".equals(item.bookingStatus, ignoreCase = true)) {
                    isAllCanceled = false
                }
            }
        }
        return isAllCanceled
    }

    /**
     * Merges every passenger's charge items into one charge. The first passenger's items set the
     * row order, and later passengers' items either merge into a row with the same getItemKey key
     * or are appended. Returns null for an empty list, or when the first passenger has no items,
     * even if later passengers do.
     */
    fun buildAdditionalCharge(
        additionalCharges: List<AdditionalCharge>,
        isInter: Boolean,
        apiSource: ApiSource?,
    ): BookAdditionalCharge? {
        if (additionalCharges.isEmpty()) return null

        val firstOrNull = additionalCharges.first()
        val additionalChargeItems = firstOrNull.additionalChargeItems

        if (additionalChargeItems.isNullOrEmpty()) return null

        val orderedAdditionalChargeItems = mutableListOf<AdditionalChargeItem>()
        val chargeItemIndexByKey = mutableMapOf<String, AdditionalChargeItem>()

        // 同 key 的附加费项合并：数量、售价累加；标准票价仅在有值时累加
        fun mergeSameNameItems(target: AdditionalChargeItem, source: AdditionalChargeItem) {
            // A source number of zero or less counts as 1, while the target's own number is used
            // as is. Example: target number 1 with price "50" merged with source number 0 with
            // price "50" gives number 2 and price "100".
            val sourceNumber = source.number.takeIf { it > 0 } ?: 1
            target.number += sourceNumber
            target.price = parseYuanAmount(target.price)
                .add(parseYuanAmount(source.price))
                .toString()
            if (!target.standardFarePrice.isNullOrBlank() && !source.standardFarePrice.isNullOrBlank()) {
                target.standardFarePrice = parseYuanAmount(target.standardFarePrice)
                    .add(parseYuanAmount(source.standardFarePrice))
                    .toString()
            } else if (!source.standardFarePrice.isNullOrBlank()) {
                target.standardFarePrice = source.standardFarePrice
            }
        }

        // If the first passenger has two items with the same key, both stay as rows, but the map
        // keeps only the later copy, so later passengers merge into that one.
        additionalChargeItems.forEach { item ->
            val copiedItem = copyChargeItem(item)
            orderedAdditionalChargeItems.add(copiedItem)
            // 以 getItemKey 的结果作为 key 记录副本，供后续旅客的同类项合并
            chargeItemIndexByKey[getItemKey(apiSource, item)] = copiedItem
        }

        // drop(1) skips the first passenger, whose items already seeded the rows and the map.
        additionalCharges.drop(1).forEach { additionalCharge ->
            (additionalCharge.additionalChargeItems ?: emptyList()).forEach { item ->
                // 其余旅客的附加费按 key 合并到已有项，无匹配时新增副本
                val key = getItemKey(apiSource, item)
                val existing = chargeItemIndexByKey[key]
                if (existing != null) {
                    mergeSameNameItems(existing, item)
                } else {
                    val newItem = copyChargeItem(item)
                    orderedAdditionalChargeItems.add(newItem)
                    chargeItemIndexByKey[key] = newItem
                }
            }
        }

        // Savings count only items with a standard fare. For subtypes containing X, the standard
        // fare is multiplied by the merged number; other items compare it directly with the merged
        // price. Example: X item with standard "30", number 2 and price "40" saves 60 - 40 = 20.
        var totalSavedAmount = BigDecimal.ZERO
        orderedAdditionalChargeItems.forEach { item ->
            if (!item.standardFarePrice.isNullOrBlank()) {
                val standardFare = parseYuanAmount(item.standardFarePrice)
                val salePrice = parseYuanAmount(item.price)
                val totalStandardFarePrice = if (item.componentSubTypeCode?.contains("X") == true) {
                    standardFare.multiply(BigDecimal.valueOf(item.number.toLong()))
                } else {
                    standardFare
                }
                if (totalStandardFarePrice > salePrice) {
                    totalSavedAmount = totalSavedAmount.add(totalStandardFarePrice.subtract(salePrice))
                }
            }
        }

        // The merged charge takes the first passenger's name and total, with all merged rows as
        // its items.
        val mergedCharge = AdditionalCharge().apply {
            this.passengerName = firstOrNull.passengerName
            this.additionalTotalPrice = firstOrNull.additionalTotalPrice
            this.additionalChargeItems = orderedAdditionalChargeItems
        }

        // 价格取第一位旅客的 additionalTotalPrice
        val finalAdditionalTotalPrice = firstOrNull.additionalTotalPrice ?: "0"

        // The merged charge is the only entry in productsList.
        return BookAdditionalCharge(
            productsList = listOf(mergedCharge),
            isInternation = isInter,
            totalPrice = finalAdditionalTotalPrice,
            title = "附加费用",
            reducePrice = totalSavedAmount.toString(),
            apiSource = apiSource,
        )
    }

    /**
     * Builds the cost rows in a fixed order: ticket set, full reduction activity, activity
     * discount, gift tickets, products, additional charges, insurance, coupon, points, and finally
     * the grand total. Each optional row is added only when its input is present or non-zero.
     */
    fun buildPriceCost(
        context: Context,
        processInfo: TicketProcessInfo,
        insurances: List<AccidentPriceInfo>?,
        couponCount: Int,
        activity: AvailableActivity?,
        passengers: List<PassengerInfoWrapper>?,
        pointExCash: PointExCash?,
        products: List<Product>?,
        additionalCharges: List<AdditionalCharge>?,
        fullReduction: FullReductionDetail? = null,
        availableCoupons: List<CouponInfo>? = null,
        couponNoAllowTip: String? = null,
        apiSource: ApiSource? = null,
    ): BookPriceCost {
        val adultNum = processInfo.adultNum
        val childNum = processInfo.childNum
        val babyNum = processInfo.babyNum

        // Gift counts come from the passenger list by type code and are independent of the counts
        // in processInfo; a null list gives zero for every tier.
        val adultNumSelfGet = passengers?.count { it.passenger.passengerType == "ADT" } ?: 0
        val childNumSelfGet = passengers?.count { it.passenger.passengerType == "CHD" } ?: 0
        val babyNumSelfGet = passengers?.count { it.passenger.passengerType == "INF" } ?: 0

        val totalPriceInfos = processInfo.totalPriceInfos

        val uiTicketPriceDetailList = mutableListOf<BookPriceDetailInfo>()
        val uiGiftTicketPriceDetailList = mutableListOf<BookPriceDetailInfo>()
        var totalPrice = BigDecimal(0)
        var giftTicketPrice = BigDecimal(0)
        var insurancePrice = BigDecimal(0)
        var totalPointPrice = BigDecimal(0)
        // This stays zero, so the product fee total alone seeds additionalPrice below.
        val totalServicePrice = BigDecimal(0)
        var intlDiscount = BigDecimal(0)
        var tickPrice = listOf<BigDecimal>()

        uiTicketPriceDetailList.clear()
        uiGiftTicketPriceDetailList.clear()
        // Passing false keeps the name1 prices for paying passengers.
        val detailsToUse = buildPriceDetailInfos(context, processInfo, adultNum, childNum, babyNum, totalPriceInfos, false)
        uiTicketPriceDetailList.addAll(detailsToUse)
        val hasGiftTicket =
            (adultNumSelfGet > 0 ||
                childNumSelfGet > 0 ||
                babyNumSelfGet > 0)
        if (hasGiftTicket) {
            val detailsGiftToUse =
                buildPriceDetailInfos(
                    context,
                    processInfo,
                    adultNumSelfGet,
                    childNumSelfGet,
                    babyNumSelfGet,
                    totalPriceInfos,
                    true,
                )
            uiGiftTicketPriceDetailList.addAll(detailsGiftToUse)
        }
        if (uiTicketPriceDetailList.isNotEmpty()) {
            // tickPrice keeps each row's own total; its first entry is later the base for the
            // activity cap.
            tickPrice = uiTicketPriceDetailList.map { calculateTotalPrice(it) }
            var total = BigDecimal.valueOf(0L)
            tickPrice.forEach { total = total.add(it) }
            totalPrice = totalPrice.add(total)

            if (uiGiftTicketPriceDetailList.isNotEmpty()) {
                val giftTotal = uiGiftTicketPriceDetailList.map { calculateTotalPrice(it) }
                var giftSum = BigDecimal.valueOf(0L)
                giftTotal.forEach { giftSum = giftSum.add(it) }
                giftTicketPrice = giftTicketPrice.add(giftSum)
            }
        }
        val costList = ArrayList<Any>()

        val priceSetItem = BookPriceSetItem(
            processInfo.isShowTaxInNew,
            processInfo.isZjBuy,
            true,
            "机票",
            childNum,
            adultNum,
            babyNum,
            processInfo.isInter,
            uiTicketPriceDetailList
        )
        // Same flags as the ticket set, but with the passenger-derived gift counts and the gift
        // fare rows.
        val giftPriceSetItem = BookPriceSetItem(
            processInfo.isShowTaxInNew,
            processInfo.isZjBuy,
            true,
            "赠送机票",
            childNumSelfGet,
            adultNumSelfGet,
            babyNumSelfGet,
            processInfo.isInter,
            uiGiftTicketPriceDetailList
        )

        val adultPriceTip = GetPriceDetailTipsCase.loadTips(processInfo.isInter, true)
        costList.add(
            BookPriceSet(
                listOf(priceSetItem),
                totalPrice.toString(),
                adultPriceTip,
            ),
        )

        // The full reduction row appears only when the activity has a name; a missing total is
        // shown as "--".
        if (fullReduction?.activityName != null) {
            val ticketReductionName = fullReduction.activityName ?: ""
            val ticketReductionPrice =
                (fullReduction.totalAmount ?: "--")
            val childFullReductionDetail =
                fullReduction.psgReductionInfos?.map {
                    ActivityPassengerItem(it.name.orEmpty(), it.amount.orEmpty())
                } ?: emptyList()
            costList.add(BookActivity(childFullReductionDetail, ticketReductionPrice, ticketReductionName))
        }

        // Runs capPreferentialValue on the first fare row's total only, not the grand fare total;
        // a null result or no activity gives zero.
        val reduction =
            if (activity != null) {
                activity.capPreferentialValue(tickPrice.firstOrNull() ?: BigDecimal.ZERO) ?: BigDecimal.ZERO
            } else {
                BigDecimal.ZERO
            }

        // Activities of preferentialType 4 get no row, but their reduction is still subtracted in
        // the final total.
        if (activity != null && activity.preferentialType != 4) {
            costList.add(
                BookItem(
                    totalPrice = reduction.toString(),
                    title = activity.title.orEmpty(),
                    discount = Utils.getString3(R.string.user_center__index__my_activity),
                ),
            )
        }
        // Built every time, but added only when there are gift passengers.
        val giftPriceSet = BookPriceSet(priceList = listOf(giftPriceSetItem), totalPrice = giftTicketPrice.toString())

        if (hasGiftTicket) {
            costList.add(giftPriceSet)
        }

        // additionalPrice starts as the product fee total, since totalServicePrice is zero.
        val productFeeResult = calculateProductFees(products)
        var additionalPrice = totalServicePrice.add(productFeeResult.totalProductsPrice)
        val bookProduct = BookProduct(
            productFeeResult.displayProducts,
            additionalPrice.toString(),
            "附加费用",
            productFeeResult.reducePrice.toString(),
        )
        // The product row appears for any non-empty product list, even when calculateProductFees
        // displays no rows.
        if (products != null && products.isNotEmpty()) {
            costList.add(bookProduct)
        }

        // Skipped when every charge item is cancelled. When a charge is built, additionalPrice is
        // replaced by that charge's total, so the product total no longer enters the grand total.
        if (!additionalCharges.isNullOrEmpty() && !isAllCancelled(additionalCharges)) {
            val charge = buildAdditionalCharge(additionalCharges, processInfo.isInter, apiSource)
            if (charge != null) {
                additionalPrice = parseYuanAmount(charge.totalPrice)
                costList.add(charge)
            }
        }
        if (insurances?.isNotEmpty() == true) {
            insurances.forEach { insurance ->
                insurancePrice = insurancePrice.add(parseYuanAmount(insurance.insurancePrice))
            }
        }
        val bookInsurance = BookInsurance(insurances, insurancePrice.toString(), "保险")
        // The insurance row is shown only for a positive summed premium.
        if (insurancePrice > BigDecimal.ZERO) {
            costList.add(bookInsurance)
        }

        // A single available coupon of preferentialType "1" supplies its coreParagraph as the tag;
        // otherwise a non-blank not-allowed tip is used; otherwise the tag is empty.
        val discountDetail =
            when {
                availableCoupons?.size == 1 &&
                    availableCoupons[0].preferentialType == "1" -> {
                    availableCoupons[0].coreParagraph
                }
                !couponNoAllowTip.isNullOrBlank() -> {
                    couponNoAllowTip
                }
                else -> {
                    ""
                }
            }

        // The sign is dropped, so a count of -30 and 30 both give a coupon amount of 30.
        val totalCoupon = if (couponCount < 0) BigDecimal(-couponCount) else BigDecimal(couponCount)
        if (totalCoupon > BigDecimal.ZERO) {
            costList.add(BookItem(totalPrice = totalCoupon.toString(), title = "优惠券", tag = discountDetail))
        }

        // The same cash string is shown on the points row and parsed as the amount subtracted from
        // the total.
        if (pointExCash != null) {
            val pointItem = BookItem(
                totalPrice = pointExCash.cash,
                title = "金鹏会员积分抵扣",
            )
            totalPointPrice = BigDecimal(pointExCash.cash)
            costList.add(pointItem)
        }
        // Unparsable text makes the parse throw, the error is caught, and intlDiscount keeps its
        // zero, while the reduction row above still shows the raw text.
        if (fullReduction != null) {
            try {
                fullReduction.totalAmount?.let { intlDiscount = BigDecimal(it) }
            } catch (e: Throwable) {
            }
        }
        // Example: tickets 2000, gift 0, insurance 60, additional 100, points 20, coupon 30,
        // reduction 50 and intl 0 give 2000 + 60 + 100 - 20 - 30 - 50 = 2060.
        val amountPrice = totalPrice
            .add(giftTicketPrice)
            .add(insurancePrice)
            .add(additionalPrice)
            .subtract(totalPointPrice)
            .subtract(totalCoupon)
            .subtract(reduction)
            .subtract(intlDiscount)

        costList.add(
            BookItem(totalPrice = amountPrice.toString(), title = "金额总计"),
        )
        // sum is left empty; the grand total is carried by the last row of items.
        return BookPriceCost(
            sum = "",
            items = costList,
        )
    }

}
