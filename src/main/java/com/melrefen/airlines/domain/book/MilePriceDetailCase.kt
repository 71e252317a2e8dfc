/*
 * Builds the price-detail rows for a booking paid with points plus cash taxes, and emits them once
 * as a BookPrice. invoke reads the adult and child counts from TicketProcessInfo and the adult,
 * child and total price blocks from JifenVerifyPriceInfo. It formats each cell through formatPrice
 * or buildTaxItems, then appends the rows to one mixed-type list whose order the display follows.
 * International bookings get a single total-tax row, while domestic ones get CN, YQ and other-tax
 * rows. Optional insurance rows follow the ticket section, and the grand total joins the points
 * total with the total tax plus insurance, computed on the IO dispatcher from the injected
 * provider.
 */
package com.melrefen.airlines.domain.book

import android.content.Context
import com.melrefen.airlines.api.model.book.JifenVerifyPriceInfo
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.common.utils.formatNumberPrice
import com.melrefen.airlines.common.utils.formatPriceString
import com.melrefen.airlines.domain.R
import com.melrefen.airlines.ui.flight.book.AccidentPriceInfo
import com.melrefen.airlines.ui.flight.bookmile.BookPrice
import com.melrefen.airlines.ui.flight.bookmile.BookPriceItem
import com.melrefen.airlines.ui.flight.bookmile.BookPriceItemSum
import com.melrefen.airlines.ui.flight.bookmile.BookPriceOtherItem
import com.melrefen.airlines.ui.flight.bookmile.BookPriceSum
import com.melrefen.airlines.ui.flight.bookmile.BookPriceTip
import com.melrefen.airlines.ui.flight.bookmile.BookPriceTitle
import com.melrefen.airlines.ui.flight.bookmile.TicketProcessInfo
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * 里程价格详情用例
 */
class MilePriceDetailCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {

    /**
     * 将 BigDecimal 价格和人数格式化为 "金额 x人数" 格式，或无效值
     * @param price 价格，可为 null
     * @param count 人数
     * @return 格式化后的字符串，无效时为 "/"
     */
    private fun formatPrice(price: BigDecimal?, count: Int): String {
        // A null price returns "/" before any formatting, so the later !! never sees null.
        val raw = price?.toString()
        if (raw.isNullOrBlank()) return "/"
        val priceStr = formatPriceString(raw)
        // toInt truncates, so any amount whose integer part is zero, such as 0.4, is also shown as
        // "/"; otherwise an amount of 120 with count 2 gives the formatted 120 followed by " x2".
        return if (priceStr.isBlank() || price!!.toInt() == 0) {
            "/"
        } else {
            "$priceStr x$count"
        }
    }

    /**
     * 从 MileVerifyPriceDTO 构建其他税费明细项列表（不含 CN、YQ）
     */
    private fun buildTaxItems(
        cabinPriceInfo: JifenVerifyPriceInfo.MileVerifyPriceDTO?,
        count: Int
    ): List<BookPriceOtherItem> {
        // CN and YQ have their own rows, so they are filtered out here and only the remaining tax
        // codes are listed under the other-tax row; a null DTO or null tax list gives an empty
        // list.
        val taxList = cabinPriceInfo?.taxs ?: return emptyList()
        return taxList
            .filter {
                !it.taxCode.equals("CN", ignoreCase = true) &&
                        !it.taxCode.equals("YQ", ignoreCase = true)
            }
            .map { tax ->
                val total = (tax.amount?.toInt() ?: 0) * tax.quantity
                // Each item's total is its amount truncated to an Int times its quantity, e.g.
                // amount 45.6 and quantity 2 give 90; a null amount counts as 0, and the passenger
                // count is appended after formatting.
                val formatted = formatNumberPrice(total)
                BookPriceOtherItem(
                    title = tax.taxCode ?: "",
                    content = "$formatted x$count"
                )
            }
    }

    /**
     * Takes the booking counts, the verified price, optional insurances and a tip shown only for
     * international bookings, and emits exactly one BookPrice; with a null verified price the
     * points cells show "/" and the totals show "--".
     */
    operator fun invoke(
        bookInfo: TicketProcessInfo,
        verifyPrice: JifenVerifyPriceInfo?,
        insurances: List<AccidentPriceInfo>?,
        priceDetailTip: String?
    ): Flow<BookPrice> =
        flow {
            val adultNum = bookInfo.adultNum
            val childNum = bookInfo.childNum
            val adtBase = verifyPrice?.adtPrice
            val chdBase = verifyPrice?.chdPrice
            val totalBase = verifyPrice?.totalPrice
            val jifenStr = context.getString(R.string.ticket_book__query_result__jifen_text)

            val priceList: MutableList<Any> = mutableListOf()
            val ticketTitle = BookPriceTitle("机票：")
            // The header cells carry the passenger counts; the infant column is fixed at x0 and is
            // hidden, as it is in every row built here.
            val columnHeader = BookPriceItem(
                title = context.getString(R.string.ticket_book__process2_price_detail_title_name__text),
                adultPrice = context.getString(R.string.ticket_book__process2_price_detail_title_adult__text) + " x" + adultNum,
                childPrice = context.getString(R.string.ticket_book__process2_price_detail_title_child__text) + " x" + childNum,
                infantPrice = context.getString(R.string.ticket_book__process2_price_detail_title_inf__text) + " x0",
                showInfant = false,
                header = true,
            )
            //成人积分
            val adultIntegral: String = if (adtBase != null)
                "${adtBase.consumPoint}${jifenStr} x$adultNum" else "/"
            //儿童积分
            val childIntegral: String = if (chdBase != null)
                "${chdBase.consumPoint}${jifenStr} x$childNum" else "/"
            val pointsRow = BookPriceItem(
                title = context.getString(R.string.ticket_book__process2_price_detail_item_name_1__text),
                adultPrice = adultIntegral,
                childPrice = childIntegral,
                infantPrice = "/",
                showInfant = false,
                showStar = false,
            )
            val totalTaxRow = BookPriceItem(
                title = context.getString(R.string.ticket_book__process2_price_detail_item_name_total_tax__text),
                adultPrice = formatPrice(adtBase?.totalTax, adultNum),
                childPrice = formatPrice(chdBase?.totalTax, childNum),
                showInfant = false,
            )
            val cnTaxRow = BookPriceItem(
                title = context.getString(R.string.ticket_book__process2_price_detail_item_name_2__text),
                adultPrice = formatPrice(adtBase?.cnTax, adultNum),
                childPrice = formatPrice(chdBase?.cnTax, childNum),
                showInfant = false,
            )
            val yqTaxRow = BookPriceItem(
                title = context.getString(R.string.ticket_book__process2_price_detail_item_name_3__text),
                adultPrice = formatPrice(adtBase?.yqTax, adultNum),
                childPrice = formatPrice(chdBase?.yqTax, childNum),
                showInfant = false,
                showStar = false,
            )
            val otherTaxRow = BookPriceItem(
                title = context.getString(R.string.ticket_book__process2_price_detail_item_name_4__text),
                adultPrice = formatPrice(adtBase?.otherTax, adultNum),
                childPrice = formatPrice(chdBase?.otherTax, childNum),
                showInfant = false,
                taxItems = buildTaxItems(adtBase, adultNum),
                chdTaxItems = buildTaxItems(chdBase, childNum),
            )
            // Without a total points value the ticket total becomes "--" whatever the tax is, and
            // the grand total below follows the same rule.
            val totalIntegral: String? = if (totalBase?.consumPoint != null)
                "${totalBase.consumPoint}$jifenStr" else null
            val totalTaxStr: String = formatPriceString(
                totalBase?.totalTax.toString(),
            )
            val total: String = if (null != totalIntegral)
                "$totalIntegral+$totalTaxStr" else "--"
            // A non-empty asterisk fee description is shown with a leading "*"; a null or empty
            // one is passed through unchanged as the title.
            val totalPriceList = BookPriceItemSum(
                title = if (!verifyPrice?.asteriskFeeDesc.isNullOrEmpty()) "*" + verifyPrice?.asteriskFeeDesc else verifyPrice?.asteriskFeeDesc,
                content = total,
            )
            priceList.add(ticketTitle)
            priceList.add(columnHeader)
            priceList.add(pointsRow)
            // The ticket title, column header and points rows always come first, then the tax rows
            // for the route type, then the ticket sum, so inserting rows elsewhere changes what
            // the screen shows in each position.
            if (bookInfo.isInter) {
                priceList.add(totalTaxRow)
                priceList.add(totalPriceList)
                if (!priceDetailTip.isNullOrBlank()) {
                    priceList.add(BookPriceTip(priceDetailTip))
                }
            } else {
                priceList.add(cnTaxRow)
                priceList.add(yqTaxRow)
                priceList.add(otherTaxRow)
                priceList.add(totalPriceList)
            }
            //保险
            val grandTotal: String
            // With no insurance, or an empty list, the grand total is the ticket total string
            // unchanged.
            if (insurances.isNullOrEmpty()) {
                grandTotal = total
            } else {
                val insuranceHeader = BookPriceItem(
                    title = context.getString(R.string.ticket_book__process2_price_detail_title_name__text),
                    adultPrice = "",
                    childPrice = "",
                    infantPrice = "",
                    showInfant = false,
                    header = true,
                )
                priceList.add(insuranceHeader)
                // Insurance prices are summed from zero so they can be added to the total tax; the
                // points part of the total is not affected by insurance.
                var insuranceTotalPrice = BigDecimal(0)
                insurances.forEach {
                    priceList.add(
                        BookPriceItem(
                            title = it.insuranceName,
                            adultPrice = "",
                            childPrice = PriceUtil.formatYuanPrice(it.insurancePrice),
                            showInfant = false,
                        )
                    )
                    insuranceTotalPrice += BigDecimal(it.insurancePrice)
                }
                // The cash part of the grand total is the total tax plus all insurance prices,
                // e.g. a tax of 100 with insurances of 30 and 20 gives 150 before formatting.
                val insuranceTotal = formatPriceString(
                    (totalBase?.totalTax?.add(insuranceTotalPrice)).toString(),
                )
                grandTotal =
                    if (totalIntegral != null) "$totalIntegral+$insuranceTotal" else "--"
            }
            // The grand-total row is always the last item, and the same string is also passed as
            // the first field of the emitted BookPrice.
            priceList.add(BookPriceSum(grandTotal))

            emit(BookPrice(grandTotal, priceList))
        }
            .flowOn(dispatcherProvider.io())
}
