package com.telriren.android.core.state

import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The device-info report slots: each supplier's value is read once, typed by kind, and a failing supplier is kept as an error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class ResultBridgeTest {
    @Test
    fun slotKeepsValueKindOrError() {
        val bridge = ResultBridge()
        bridge.setSlot87 { 42 }
        bridge.setSlot88 { 7L }
        bridge.setSlot91 { true }
        bridge.setSlot93 { "pixel" }
        bridge.setSlot96 { throw SecurityException("no permission") }
        assertEquals(listOf(3, 4, 1, 2), listOf(bridge.slot87, bridge.slot88, bridge.slot91, bridge.slot93).map { it.kind })
        assertTrue(bridge.slot87.ok && bridge.slot93.ok)
        assertEquals(42, bridge.slot87.value)
        assertFalse(bridge.slot96.ok)
        assertEquals("no permission", JSONObject(bridge.slot96.message).getString("message"))
    }
}
