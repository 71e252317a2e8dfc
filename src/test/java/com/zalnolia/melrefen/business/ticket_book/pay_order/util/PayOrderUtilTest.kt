package com.zalnolia.melrefen.business.ticket_book.pay_order.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.common.type.TripType
import com.melrefen.airlines.repo.common.type.PayOrderType
import com.melrefen.airlines.repo.response.QueryTBPayDetailInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.OrderInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The older pay page's order rules: the pay order type, and the pending-order answer turned into the page's order. */
class PayOrderUtilTest {
    private fun answer(json: String): ApiResponse<QueryTBPayDetailInfo> =
        Gson().fromJson(json, object : TypeToken<ApiResponse<QueryTBPayDetailInfo>>() {}.type)

    private fun node(type: String, code: String, date: String, time: String, fltNo: String) =
        """{"type":"$type","place":{"airCode":"$code","name":"$code","date":"$date","time":"$time"},"plane":{"fltNo":"$fltNo","cabinCode":"Y"}}"""

    @Test
    fun orderTypeIsPointsForNonCashThenIntegralChangeThenCash() {
        assertEquals(PayOrderType.PAY_ORDER_TYPE_LICHENG, PayOrderUtil.getOrderType(OrderInfo.create(false, "A", true)))
        assertEquals(PayOrderType.PAY_ORDER_TYPE_GAISHENG, PayOrderUtil.getOrderType(OrderInfo.create(true, "A", true)))
        assertEquals(PayOrderType.PAY_ORDER_TYPE_XIANJIN, PayOrderUtil.getOrderType(OrderInfo.create(true, "A")))
        assertEquals(PayOrderType.PAY_ORDER_TYPE_XIANJIN, PayOrderUtil.getOrderType(null))
    }

    @Test
    fun failedAnswerRaisesTheServersError() {
        val e = runCatching {
            PayOrderUtil.toOrderInfo().call(answer("""{"success":false,"errorCode":"3001","errorMessage":"订单不存在"}"""))
        }.exceptionOrNull()
        assertEquals("3001", (e?.cause as ApiThrowable).errorCode)
    }

    /** A round trip whose return connects (two segments, one with a stop): go and back items, transit and stop counts,
     *  the return arriving where its last segment ends. */
    @Test
    fun roundTripAnswerGivesGoAndBackLegs() {
        val go = """{"flightSegs":[{"flightNodes":[${node("org", "PEK", "2027-01-05", "08:00", "ML1101")},${node("dst", "HAK", "2027-01-05", "12:00", "ML1101")}]}],"flightSegInfo":{}}"""
        val back = """{"flightSegs":[{"flightNodes":[${node("org", "HAK", "2027-01-09", "09:00", "ML1202")},${node("stop", "CAN", "2027-01-09", "10:30", "ML1202")},${node("dst", "SHA", "2027-01-09", "12:00", "ML1202")}]},""" +
            """{"flightNodes":[${node("org", "SHA", "2027-01-09", "14:00", "ML1303")},${node("dst", "PEK", "2027-01-09", "16:10", "ML1303")}]}],"flightSegInfo":{}}"""
        val info = PayOrderUtil.toOrderInfo().call(answer(
            """{"success":true,"data":{"order":{"orderNo":"BK1","free":false,"tripType":"2"},"tripInfo":{"goTrip":$go,"rtTrip":$back}}}"""))
        assertFalse(info.isFree)
        val goItem = info.goViewTripItem
        val backItem = info.backViewTripItem
        assertEquals(TripType.ROUND_TRIP_GO, goItem.tripType)
        assertEquals(0, goItem.transitCount)
        assertEquals(listOf("ML1202", "ML1303"), backItem.fltNosList)
        assertEquals(1, backItem.transitCount)
        assertEquals(1, backItem.stopCount)
        assertEquals("PEK" to "16:10", backItem.arrPlace to backItem.arrTime)
    }
}
