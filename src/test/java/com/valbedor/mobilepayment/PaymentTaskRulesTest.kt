package com.valbedor.mobilepayment

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Base64
import com.valbedor.mobilepayment.activity.WebViewActivity
import com.valbedor.mobilepayment.global.CPGlobalInfo
import com.valbedor.mobilepayment.utils.XMLData
import com.valbedor.mobilepayment.utils.XMLParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.StringReader

/** How the payment SDK's tasks route a server reply (as their own parser reads it) to the pay channel or the result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentTaskRulesTest {
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val sent = mutableListOf<Message>()
    private val channels = Handler(Looper.getMainLooper()) { sent.add(Message.obtain(it)); true }

    private fun reply(type: Int, body: String): XMLParser = XMLParser().apply {
        setParseType(type); parse(StringReader("<CpPay>$body</CpPay>"))
    }

    private fun order(signFlag: Int, body: String): XMLData.CodeData {
        val p = reply(2, "<respCode>0000</respCode>$body")
        OrderTask.upOrderData = p.upOrderData
        OrderTask(host, channels, signFlag).onPostExecute(p.codeData)
        shadowOf(Looper.getMainLooper()).idle()
        return p.codeData
    }

    private fun result() = shadowOf(host).resultIntent?.let { it.getStringExtra("respCode") to it.getStringExtra("respDesc") }

    @Test
    fun orderReplyPicksTheChannelByPayModeOrOpensTheWebFlow() {
        order(1, "<payMode>SXP</payMode><tranType>0005</tranType><tn>TN1</tn>")
        assertEquals(2 to "TN1", sent.last().what to sent.last().obj)
        // a CP-pay WeChat order goes on as its channel JSON, without the flag
        order(1, "<payMode>WXP</payMode><tranType>0009</tranType><channelOrderInfo>{\"CP_PAY_FLAG\":1,\"appid\":\"wx1\"}</channelOrderInfo>")
        assertEquals(38 to "{\"appid\":\"wx1\"}", sent.last().what to sent.last().obj)
        // signFlag 0: the globals' pay mode and type, not the reply's
        CPGlobalInfo.payMode = "HWP"; CPGlobalInfo.tranType = "0005"
        order(0, "<payMode>MUP</payMode><tn>TN2</tn>")
        CPGlobalInfo.payMode = ""; CPGlobalInfo.tranType = ""
        assertEquals(4 to "TN2", sent.last().what to sent.last().obj)
        // another transaction type opens the web pay page for result 100
        sent.clear()
        order(1, "<payMode>MUP</payMode><tranType>0001</tranType><tn>TN3</tn>")
        assertEquals(0, sent.size)
        val web = shadowOf(host).nextStartedActivityForResult
        assertEquals(WebViewActivity::class.java.name to 100, web.intent.component?.className to web.requestCode)
        assertEquals("TN3", web.intent.getStringExtra("tn"))
    }

    @Test
    fun orderFailureIsReportedWithItsCodeOrTheFallbackText() {
        OrderTask(host, channels, 1).onPostExecute(reply(2, "<respCode>1003</respCode>").codeData)
        assertEquals("1003" to "订单验证失败", result())
        val other = Robolectric.buildActivity(Activity::class.java).setup().get()
        OrderTask(other, channels, 1).onPostExecute(null)    // no reply at all
        assertEquals("9801", shadowOf(other).resultIntent.getStringExtra("respCode"))
    }

    @Test
    fun queryReportsThePaidOrderDecodedAndPendingOnlyWhenAsked() {
        val info = Base64.encodeToString("orderNo=O1".toByteArray(), Base64.DEFAULT)
        PayResultQueryTask(host).apply { resultOrderInfo = reply(6, "<orderInfo>$info</orderInfo>").orderInfo }
            .onPostExecute(reply(6, "<respCode>0000</respCode>").codeData)
        assertEquals("orderNo=O1", shadowOf(host).resultIntent.getStringExtra("orderInfo"))
        val pending = Robolectric.buildActivity(Activity::class.java).setup().get()
        PayResultQueryTask(pending).onPostExecute(reply(6, "<respCode>1018</respCode><respDesc>处理中</respDesc>").codeData)
        assertNull(shadowOf(pending).resultIntent)
        assertFalse(pending.isFinishing)
        CPGlobalInfo.reportPendingResult = true
        PayResultQueryTask(pending).onPostExecute(reply(6, "<respCode>1018</respCode><respDesc>处理中</respDesc>").codeData)
        CPGlobalInfo.reportPendingResult = false
        assertEquals("1018", shadowOf(pending).resultIntent.getStringExtra("respCode"))
    }

    @Test
    fun initRejectsAConfigWhoseSignDoesNotMatchAndReportsAFailedInit() {
        CPGlobalInfo.configPath = "/data/plugin.cfg"
        InitTask(host, channels).apply { InitTask.pluginLegalData = reply(1, "<content>cfg</content><sign>bad</sign>").pluginLegalData }
            .onPostExecute(reply(1, "<respCode>0000</respCode>").codeData)
        CPGlobalInfo.configPath = null
        assertEquals("9810" to "配置文件验证失败", result())
        InitTask(host, channels).onPostExecute(reply(1, "<respCode>2001</respCode><respDesc>商户未开通</respDesc>").codeData)
        assertEquals("2001" to "初始化失败，商户未开通", result())
    }
}
