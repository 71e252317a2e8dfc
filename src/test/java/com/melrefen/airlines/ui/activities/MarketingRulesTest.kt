package com.melrefen.airlines.ui.activities

import android.content.Context
import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.repo.response.CmsInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.TimeZone

/** Which marketing pop-ups a page shows: type, active window, route (flight results), login, member level, and the per-user count. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MarketingRulesTest {

    private class Runtime(val login: Boolean, val shown: Map<String, String> = emptyMap()) : MarketingActivityPresenter.MarketingRuntime {
        override fun isJpUser() = true
        override fun isLogin2() = login
        override fun getCurrentTime() = 1_000L
        override fun getGapTime(): String? = null
        override fun getUser() = User(userId = "U1", memberLevel = "SILVER")
        override fun getCid2() = "C1"
        override fun isLiteUser2() = false
        override fun isInDateRange(time: Long, info: CmsInfo, timeZone: TimeZone) = info.end != "past"
        override fun hasShownId(id: String) = false
        override fun getPopNum(context: Context, popNumKey: String) = shown[popNumKey]
    }

    private fun popup(id: String, block: CmsInfo.() -> Unit = {}) = CmsInfo().apply { this.id = id; type = "home"; block() }

    @Test
    fun popupsFilteredByTypeWindowRouteAndLogin() {
        val list = listOf(
            popup("a"),
            popup("b") { type = "shopping"; routeType = "1" },
            popup("c") { end = "past" },
            popup("d") { isLogin = "1" },
            popup("e") { type = "" },
            popup("f") { vip = "GOLD" },
        )
        val ids = { type: String, login: Boolean, params: Array<String> ->
            MarketingActivityPresenter.filterValidInfos(list, type, Runtime(login), *params).map { it.id } }
        assertEquals(listOf("a", "e", "f"), ids("home", false, arrayOf()))
        assertEquals(listOf("a", "d", "e"), ids("home", true, arrayOf()))
        assertEquals(listOf("b"), ids("shopping", false, arrayOf("1")))
        assertEquals(emptyList<String>(), ids("shopping", false, arrayOf("0")))
    }

    @Test
    fun popupCountAllowsUpToItsLimitPerUser() {
        val context = RuntimeEnvironment.getApplication()
        val once = popup("p") { popNum = "2"; isLogin = "1" }
        assertTrue(MarketingActivityPresenter.isPopNumAllowed(once, context, Runtime(true)))
        assertTrue(MarketingActivityPresenter.isPopNumAllowed(once, context, Runtime(true, mapOf("home_p_C1" to "1"))))
        assertFalse(MarketingActivityPresenter.isPopNumAllowed(once, context, Runtime(true, mapOf("home_p_C1" to "2"))))
        assertFalse("no limit set: never shown", MarketingActivityPresenter.isPopNumAllowed(popup("q"), context, Runtime(true)))
    }
}
