/*
 * Keeps a selected airport in a StateFlow in step with a SharedPreferences string key that stores
 * the airport code. start() loads the stored code and then follows later changes to that key,
 * while update() publishes a local selection at once and writes its code back. Both paths resolve
 * the code through resolveAirportInfo on the dispatcher, then return to scope to apply the result.
 * The epoch counter, currentCode and the stored preference together gate each result, so a late
 * lookup for an older code cannot replace a newer one.
 */
package com.melrefen.airlines.ui.flight.search

import android.content.SharedPreferences
import com.melrefen.airlines.base.utils.PreferencesFlow
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.domain.airport.resolveAirportInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class AirportSelectionState(
    private val preferences: SharedPreferences,
    private val preferenceKey: String,
    private val scope: CoroutineScope,
    private val resolver: (String) -> Airport?,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    private val mutableState = MutableStateFlow<SelectAirportInfo?>(null)

    val state: StateFlow<SelectAirportInfo?> = mutableState.asStateFlow()

    /**
     * Code the state currently stands for; it lets the observer skip the echo of update()'s own
     * preference write.
     */
    private var currentCode = ""

    // Incremented on every change; a resolved result is only applied if no newer change happened meanwhile.
    private var epoch = 0L

    fun start() {
        scope.launch {
            val preferenceCode = preferences.getString(preferenceKey, "") ?: ""
            // epoch is still 0 only if neither update() nor an external change has run yet;
            // loading afterwards could replace that newer selection.
            if (epoch == 0L) {
                currentCode = preferenceCode
                acceptExternal(preferenceCode)
            }
            PreferencesFlow.observe(
                preferences,
                preferenceKey,
                PreferencesFlow.PreferenceType.stringType,
                ""
            ).collect { code ->
                val latest = preferences.getString(preferenceKey, "") ?: ""
                // Drops emissions that no longer match what is stored, for example code A arriving
                // after B was already written.
                if (code != latest) return@collect
                if (code == currentCode) return@collect
                currentCode = code
                acceptExternal(code)
            }
        }
    }

    fun update(value: SelectAirportInfo?) {
        val code = value?.airportCode ?: ""
        epoch++
        currentCode = code
        mutableState.value = value
        // putString with null removes the key, so the stored value reads back as the "" default
        // and still matches code.
        preferences.edit().putString(preferenceKey, value?.airportCode).apply()
        value ?: return
        val requestEpoch = epoch
        scope.launch(dispatcher) {
            val info = resolveAirportInfo(code, value) { resolver(it) }
            scope.launch {
                // Example: update(A) sets epoch 1 and update(B) sets epoch 2; when A's lookup
                // ends, 1 != 2, so A's result is dropped.
                if (requestEpoch == epoch &&
                    currentCode == code &&
                    preferences.getString(preferenceKey, "") == code
                ) {
                    mutableState.value = info
                }
            }
        }
    }

    private fun acceptExternal(code: String) {
        epoch++
        val requestEpoch = epoch
        scope.launch(dispatcher) {
            val info = resolveAirportInfo(code, null) { resolver(it) }
            scope.launch {
                if (requestEpoch == epoch &&
                    currentCode == code &&
                    preferences.getString(preferenceKey, "") == code
                ) {
                    mutableState.value = info
                }
            }
        }
    }
}
