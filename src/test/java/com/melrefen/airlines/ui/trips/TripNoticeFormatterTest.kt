package com.melrefen.airlines.ui.trips

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home trip-card notices: which template a delay picks from the parts it has, the default
 * reason, and the escaping of server text before it goes into the HTML notice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripNoticeFormatterTest {
    private lateinit var resolver: TripHomeNoticeTextResolver

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        resolver = object : TripHomeNoticeTextResolver {
            override fun getString(resId: Int): String = context.getString(resId)
            override fun getFormattedString(resId: Int, vararg formatArgs: Any): String =
                context.getString(resId, *formatArgs)
        }
    }

    @Test
    fun delayWithDurationAndDepartureUsesTheirTemplate() {
        val text = DelayNoticeFormatter.format(resolver, DelayNoticeData("天气", "2小时", "10:30", null))
        assertEquals("航班延误（原因：天气），预计延误2小时，预计起飞10:30", text)
    }

    @Test
    fun blankPartsCountAsMissing() {
        val text = DelayNoticeFormatter.format(resolver, DelayNoticeData(null, " ", null, "18:30"))
        assertEquals("航班延误，预计到达18:30", text)
    }

    @Test
    fun serverTextIsEscaped() {
        val text = CancelNoticeFormatter.format(resolver, CancelNoticeData("<b>A&B</b>"))
        assertEquals("航班已取消（原因：&lt;b&gt;A&amp;B&lt;/b&gt;）", text)
    }

    @Test
    fun diversionWithoutDestinationDropsIt() {
        val text = ReturnOrDiversionNoticeFormatter.format(
            resolver,
            ReturnOrDiversionNoticeData(originName = "海口", destinationName = "", reasonName = null),
        )
        assertEquals("航班返航或备降，返回海口", text)
    }
}
