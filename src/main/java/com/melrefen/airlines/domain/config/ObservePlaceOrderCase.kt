/*
 * Emits the stored passenger document entries, parsed as a list of PlacePassengerInfo, for the
 * route type named by params.text and the cash or point key chosen by params.isChecked.
 * observeFlightByType picks the preference flow. createObservable parses each stored string on the
 * io dispatcher. parseJsonArraySafe turns missing or malformed JSON into no entries.
 */
package com.melrefen.airlines.domain.config

import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.common.FlightItemType
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.ui.flight.book.PlacePassengerInfo
import com.melrefen.airlines.ui.flight.book.PlacePassengerParams
import com.zalnolia.hnairlib.wrap.GsonWrap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import javax.inject.Inject

/**
 * 订舱页： 证件信息 动态观察
 */
class ObservePlaceOrderCase @Inject constructor(
    private val preferencesDataStore: AppPreferencesDataStore,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ObserveUseCase<PlacePassengerParams, List<PlacePassengerInfo>>() {

    override fun createObservable(params: PlacePassengerParams): Flow<List<PlacePassengerInfo>> {
        // combine over a single flow just maps each stored string, and a null or unparsable value
        // adds an empty list instead of failing the flow.
        val result = combine(observeFlightByType(params)) { infoList ->
            buildList {
                infoList.forEach { info ->
                    addAll(parseJsonArraySafe(info) ?: emptyList())
                }
            }
        }.flowOn(dispatcherProvider.io)
        return result
    }

    private fun observeFlightByType(params: PlacePassengerParams): Flow<String?> {
        // A null or unknown type name returns emptyFlow, so the result completes without emitting.
        val type = params.text?.let { type ->
            FlightItemType.values().firstOrNull { it.name == type }
        } ?: return emptyFlow()
        // For example, isChecked = true with text "DOMESTIC" observes domesticFlow("cash").
        val key = if (params.isChecked) {
            "cash"
        } else {
            "point"
        }
        return when (type) {
            FlightItemType.DOMESTIC -> {
                preferencesDataStore.domesticFlow(key)
            }

            FlightItemType.HK_MACAO -> {
                preferencesDataStore.hKMacaoKeysFlow(key)
            }

            FlightItemType.INTERNATIONAL -> {
                preferencesDataStore.internationalDocumentKeysFlow(key)
            }
        }
    }

    private fun parseJsonArraySafe(
        data: String?
    ): List<PlacePassengerInfo>? {
        if (data.isNullOrEmpty()) return null
        // Any exception from Gson is caught and returned as null, which the caller treats as no
        // entries.
        return try {
            GsonWrap.fromJsonType(
                data,
                object : TypeToken<List<PlacePassengerInfo>>() {}.type
            )
        } catch (e: Exception) {
            null
        }
    }
}
