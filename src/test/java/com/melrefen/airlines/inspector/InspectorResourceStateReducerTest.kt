package com.melrefen.airlines.inspector

import com.melrefen.airlines.base.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The inspector's function-switch row: a refresh that succeeds after loading stops and shows the switch count. */
class InspectorResourceStateReducerTest {

    @Test
    fun successAfterLoadingStopsRefreshing() {
        val loading = InspectorResourceStateReducer.withFuncSwitchResult(InspectorResourceUiState(), Result.Loading)
        val done = InspectorResourceStateReducer.withFuncSwitchResult(loading, Result.Success(mapOf("funcSwitch" to listOf("a", "b"))))
        assertFalse(done.isRefreshing)
        assertEquals("", done.status)
        assertEquals("2", done.version)
    }
}
