/*
 * Saves the selected passengers for reuse on a later order, choosing the store by route area type
 * and the key by payment mode. Each passenger is turned into a record holding its id, card id and
 * the area type, which is resolved once and shared by every record. The whole list is written as
 * one JSON string, and any failure while saving is swallowed.
 */
package com.melrefen.airlines.domain.book

import android.content.Context
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.common.FlightItemType
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore
import com.melrefen.airlines.domain.UseCase
import com.melrefen.airlines.ui.flight.book.PlacePassengerInfo
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.zalnolia.hnairlib.wrap.GsonWrap
import kotlinx.coroutines.withContext
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * 用所选乘机人信息，按航线区域类型更新本地保存的乘机人记录。
 */
class UpdatePlaceOrderSaveCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferencesStore: AppPreferencesDataStore,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<UpdatePlaceOrderSaveCase.Params>() {

    override suspend fun execute(params: Params) = withContext(dispatcherProvider.io()) {
        // An empty selection returns early, so the previously saved record is left in place.
        if (params.items.isEmpty()) return@withContext
        val saveKey = if (params.isCash) "cash" else "point"
        val areaType = FlightItemType.resolveAreaType(params.assembleAreaType.orEmpty())

        // Only the first and fourth destructured components are used, the passenger and its card
        // id.
        val list = params.items.map { (passenger, _, _, cardId) ->
            PlacePassengerInfo().apply {
                // A missing passenger or id is stored as "unknown" rather than skipping the entry.
                setPassengerId(passenger?.id?.toString() ?: "unknown")
                setCardId(cardId.toString())
                setAreaType(areaType)
            }
        }
        // Every record carries the same area type, so the first record decides which store is
        // used.
        val first = list.firstOrNull() ?: return@withContext
        // 保存失败时忽略
        try {
            val str = GsonWrap.toJson(list)
            // Area types other than the three listed save nothing.
            when (first.getAreaType()) {
                "INTERNATIONAL" ->
                    preferencesStore.saveInternationalDocumentsKeys(str, saveKey)
                "HK_MACAO" ->
                    preferencesStore.saveHKMacaoKeys(str, saveKey)
                "DOMESTIC" ->
                    preferencesStore.saveDomesticKeys(str, saveKey)
                else -> {}
            }
        } catch (e: Exception) {}
    }

    /**
     * @param items 当前勾选的乘机人封装列表
     * @param assembleAreaType 区域类型
     * @param isCash 是否现金支付（true 用 "cash" key，false 用 "point" key）
     */
    data class Params(
        val items: List<PassengerInfoWrapper>,
        val assembleAreaType: String,
        val isCash: Boolean,
    )
}
