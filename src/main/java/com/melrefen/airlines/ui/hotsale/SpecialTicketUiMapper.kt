/*
 * Turns the special-price response into flat ticket records and then into display items.
 * buildTicketInfos runs first and produces the SpecialTicketInfo list; toItemUi and toItemUiList
 * turn each record into strings for the grid while keeping the record itself in data.
 */
package com.melrefen.airlines.ui.hotsale

import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.util.DecimalUtil
import java.math.BigDecimal

/** 把 data 层 [SpecialTicketInfo] 映射为 UI 展示用的 [SpecialTicketItemUi]，并构建列表。 */
object SpecialTicketUiMapper {

    /**
     * 折扣文案：0 < 折扣 < 1 → "x.x折"，折扣 ≥ 1 → 全价文案，否则 null。
     * 用于 [SpecialTicketItemUi.discountText]。
     */
    fun formatDiscount(discount: BigDecimal?): String? = when {
        discount == null || discount <= BigDecimal.ZERO -> null
        discount >= BigDecimal.ONE -> AppHelper.getApplication()
            .getString(R.string.home__index__special_ticket_full_price)

        else -> "${DecimalUtil.formatOneDecimal(discount.multiply(BigDecimal.TEN))}${
            AppHelper.getApplication().getString(R.string.ticket_book__detail_discount__text)
        }"
    }

    /**
     * 机场展示名：
     * - 优先取非空的 cityName
     * - 否则回退 displayName
     * - 入参为空返回空串
     */
    fun airportDisplayName(info: SelectAirportInfo?): String =
        info?.cityName?.takeIf { it.isNotEmpty() } ?: info?.displayName.orEmpty()

    /**
     * Flattens origins × destinations: each origin paired with each destination that has
     * airlinePriceInfo becomes one record, tagged with the origin name and labelled with the
     * destination name.
     */
    fun buildTicketInfos(dataInfo: SpecialTicketParamInfo?): List<SpecialTicketInfo> {
        // The early return sits inside let, so emptyList is reached only when the response or its
        // list is null.
        dataInfo?.specialPriceTicketInfos?.let { infos ->
            return mutableListOf<SpecialTicketInfo>().apply {
                infos.forEach { item ->
                    if (item == null) return@forEach
                    val orgName = item.orgDisplayName.orEmpty()
                    val dstList = item.dstAndAirlinePriceInfo ?: return@forEach
                    dstList.forEach { dst ->
                        if (dst?.airlinePriceInfo != null) {
                            add(SpecialTicketInfo(item, dst).apply {
                                tag = orgName
                                label = dst.dstDisplayName.orEmpty()
                            })
                        }
                    }
                }
            }
        }
        return emptyList()
    }

    fun toItemUi(ticket: SpecialTicketInfo): SpecialTicketItemUi {
        val dstInfo = ticket.priceInfo
        // Discount is a fraction; times ten it gives the figure shown, so 0.75 is shown as about
        // 7.5.
        val lowestDiscount: BigDecimal? =
            dstInfo?.airlinePriceInfo?.lowestDiscount

        val date = dstInfo?.airlinePriceInfo?.date.orEmpty()
        // A missing or unparsable date leaves localDate null, which makes both dateText and
        // weekText empty.
        val localDate =
            HnaDateTimeFormatter.parseLocalDateOrNull(date, HnaDateTimeFormatter.isoDateFormat)

        return SpecialTicketItemUi(
            city = ticket.tag.orEmpty(),
            airport = ticket.label.orEmpty(),
            discount =
                lowestDiscount?.multiply(BigDecimal.TEN)?.let { DecimalUtil.formatOneDecimal(it) }
                    .orEmpty(),
            discountText = formatDiscount(lowestDiscount),
            price = PriceUtil.formatPriceWithSymbol(ticket.lowestPrice, ""),
            dateText = localDate?.format(HnaDateTimeFormatter.monthDayDashFormat).orEmpty(),
            weekText = localDate?.dayOfWeek?.let { HnaDateTimeFormatter.toChineseWeekday(it) }
                .orEmpty(),
            data = ticket,
        )
    }

    /**
     * Keeps input order, one item per ticket.
     */
    fun toItemUiList(tickets: List<SpecialTicketInfo>): List<SpecialTicketItemUi> =
        tickets.map { toItemUi(it) }
}
