package com.melrefen.airlines.domain.pay

import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Which "paytypes" CMS entries the pay page offers an order (GetPayTypeConfigCase's filter). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class PayTypeRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun entry(type: String, desc: String? = null, isGrab: String? = null, payType: String? = null) =
        CmsInfo().apply { this.type = type; this.desc = desc; this.isGrab = isGrab; this.payType = payType; valValue = "AliPay" }

    private fun params(eye: Boolean = true, orderType: String = "XIANJIN", rob: Boolean = false, insurance: Boolean = false) =
        GetPayTypeConfigCase.Params(eye, orderType, null, rob, insurance, false, "AE", emptyList<String>())

    @Test
    fun orderTypeAndSourceDecide() {
        assertEquals(listOf(true, false, true), listOf("XIANJIN", "LICHENG", "xianjin|licheng").map { entry("1", desc = it).matchesParams(params()) })
        // the wallet (22) and e-CNY (6) types only for AirEye orders
        assertEquals(listOf(true, true, false, false), listOf(params(), params(eye = false)).flatMap { p -> listOf("22", "6").map { entry(it).matchesParams(p) } })
    }

    @Test
    fun grabAndInsuredOrdersNeedTheirFlags() {
        assertEquals(listOf(false, true), listOf(null, "1").map { entry("1", isGrab = it).matchesParams(params(rob = true)) })
        assertEquals(listOf(false, true), listOf(null, "1").map { entry("1", payType = it).matchesParams(params(insurance = true)) })
    }
}
