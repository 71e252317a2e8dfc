/*
 * Chooses the baggage shown in mile booking, in priority order: baggage from the booking info,
 * then baggage from the points verify-price info, else an H5 page link. For the link, the
 * verify-price info is mapped to JSON and handed to the native-H5 cache sync manager under a fixed
 * key. The configured pointBaggageShowUrl then gets that key as a query parameter. All work runs
 * on the IO dispatcher, and an empty Baggage is returned when no step yields anything.
 */
package com.melrefen.airlines.domain.book

import android.content.Context
import com.melrefen.airlines.api.model.book.JifenVerifyPriceInfo
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.common.utils.BaggageUtil
import com.melrefen.airlines.config.ConfigManager
import com.melrefen.airlines.config.auto.TableConfigData
import com.melrefen.airlines.h5.bridge.NativeH5CacheSyncManager
import com.melrefen.airlines.model.mappers.MileVerifyPriceToH5BaggageMapper
import com.melrefen.airlines.ui.flight.bookmile.Baggage
import com.melrefen.airlines.ui.flight.bookmile.TicketProcessInfo
import kotlinx.coroutines.withContext
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class MileBaggageCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val mileVerifyPriceMapper: MileVerifyPriceToH5BaggageMapper,
    private val configManager: ConfigManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {
    suspend operator fun invoke(
        bookInfo: TicketProcessInfo,
        verifyPrice: JifenVerifyPriceInfo?
    ): Baggage = withContext(dispatcherProvider.io()) {
        // 1. 优先使用订单信息中的行李
        val mileBaggageList = BaggageUtil.getMileBaggageList(bookInfo)
        if (mileBaggageList.isNotEmpty()) {
            // Nulls are dropped only after the emptiness check, so a list holding only nulls still
            // returns here with an empty Baggage instead of falling through.
            return@withContext Baggage(mileBaggageList.filterNotNull())
        }

        // 2. 其次使用积分验价信息中的行李
        val jifenBaggageList = BaggageUtil.getJifenBaggageList(verifyPrice)
        if (jifenBaggageList.isNotEmpty()) {
            return@withContext Baggage(jifenBaggageList.filterNotNull())
        }

        // 3. 如果都没有，尝试通过验价信息构建 H5 行李链接
        if (verifyPrice == null) {
            return@withContext Baggage()
        }

        // A null mapping result ends with an empty Baggage.
        val json4Baggage = mileVerifyPriceMapper.map(verifyPrice) ?: return@withContext Baggage()

        val cacheKey = "hna_point_baggage_data"
        NativeH5CacheSyncManager.getInstance()
            .hasCacheValue(cacheKey, json4Baggage.toString())

        val showUrl = configManager.loadTable(TableConfigData::class)
            ?.getModel("pointBaggageShowUrl")?.value
        if (!showUrl.isNullOrEmpty()) {
            // The key in the query matches the cache key above, e.g. showUrl ".../baggage" becomes
            // ".../baggage?key=hna_point_baggage_data".
            val h5Url = "$showUrl?key=$cacheKey"
            Baggage(h5BaggageUrl = h5Url)
        } else {
            Baggage()
        }
    }
}
