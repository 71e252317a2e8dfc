/*
 * Builds the price choices shown when booking a flight. The first row always shows the original
 * adult price. When the price point qualifies, a second row shows either the member-day price or
 * the ZJ price. The list is emitted once from a flow that runs on the computation dispatcher. For
 * member-day pricing, getConfigValue reads the tip from the table config and falls back to a
 * string resource.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.common.MemberDayActivityUtil
import com.melrefen.airlines.common.utils.formatYuanPrice
import com.melrefen.airlines.config.ConfigManager
import com.melrefen.airlines.config.ConfigManagerUtil
import com.melrefen.airlines.config.auto.TableConfigData
import com.melrefen.airlines.data.model.DiscountType
import com.melrefen.airlines.domain.R
import com.melrefen.airlines.ui.flight.detail.ActivityPriceItem
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ActivityPriceCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val configManager: ConfigManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {
    /**
     * Returns defValue when the table does not load or has no value for key; otherwise returns the
     * stored string.
     */
    suspend fun getConfigValue(key: String, defValue: String): String {
        return configManager.loadTable(TableConfigData::class)?.let {
            val itemValue: String? = ConfigManagerUtil.getModelValue(
                data = it,
                key = key
            )
            itemValue
        } ?: defValue
    }

    operator fun invoke(
        flightDataManger: FlightDataManger,
        bookTicketInfo: FlightPriceItem
    ): Flow<List<ActivityPriceItem>> = flow {
        val point = bookTicketInfo.pricePoint
        emit(ArrayList<ActivityPriceItem>().apply {
            val chooseOriginalPriceStr = context.getString(R.string.ticket_book__choose_original)
            val localOriginalPriceStr =
                formatYuanPrice(point.adtPrice)
            add(
                ActivityPriceItem(
                bookTicketInfo,
                chooseOriginalPriceStr,
                localOriginalPriceStr
            ))
            // Member-day is checked before ZJ, so a point flagged as both gets only the member
            // row, and the list never holds more than two items.
            if (point.isMemberDayPrice) {
                val chooseMemberPrice = context.getString(R.string.ticket_book__choose_member,
                    MemberDayActivityUtil.actNameOf(flightDataManger.memberDayConfig))
                val chooseTipFetch =
                    context.getString(R.string.ticket_book__choose_tip)
                // A configured "bookChooseTip" replaces the resource text and is used below as a
                // format string that receives the activity name, so it should contain a matching
                // placeholder.
                val chooseTip = getConfigValue("bookChooseTip", chooseTipFetch)
                val localPrice = formatYuanPrice(point.adtMemberPrice)

                add(
                    ActivityPriceItem(
                        bookTicketInfo,
                        chooseMemberPrice,
                        localPrice,
                        String.format(chooseTip, MemberDayActivityUtil.actNameOf(flightDataManger.memberDayConfig)),
                        DiscountType.Member,
                    )
                )
            } else if (point.isZjPrice) {
                // With no ZJ config loaded, the ZJ row keeps its price but gets an empty tip.
                add(
                    ActivityPriceItem(
                        bookTicketInfo,
                        context.getString(R.string.ticket_book__choose_zj),
                        formatYuanPrice(point.adtZjPrice),
                        flightDataManger.zjConfig?.chooseTip ?: "",
                        DiscountType.ZJ,
                    )
                )
            }
        })
    }.flowOn(dispatcherProvider.computation())
}
