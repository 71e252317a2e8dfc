package com.melrefen.airlines.ui.coupon

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.melrefen.airlines.api.model.coupon.QueryCouponRequest
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 18, SMS autofill: the coupon page's redeem panel -> a passenger's autofill button -> the pasted coupon SMS
 *  checked by the backend stand-in -> the redeem code and password it finds filled in for that passenger (an SMS
 *  naming no code is refused). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class SmsAutofillJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun roots(v: View): List<RootForTest> = when (v) {
        is RootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
    private fun nodes(v: View) = roots(v).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
    private fun texts(v: View) = nodes(v).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) }
    /** Clicks (its click action) the node that shows [text] or whose merged content does. */
    private fun click(v: View, text: String) {
        val n = nodes(v).first { n -> SemanticsActions.OnClick in n.config && nodes(n).any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true } }
        n.config[SemanticsActions.OnClick].action!!.invoke()
        AppTestServers.idle()
    }

    @Test
    fun pastedSmsFillsThePassengersRedeemCode() {
        CouponSelectJobTest.logIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adult = PassengerInfoWrapper(Passenger(PassengerSource.NORMAL, key = "P1", passengerType = "ADT", surnameCn = "王", nameCn = "小明"), 0)
        CouponSelectActivity.startActivityForResult(host, 205, QueryCouponRequest(shoppingKey = "SK1", goPPKey = "PP1", lowestFare = "600"), arrayListOf(adult), null, null, null)
        val screen = Robolectric.buildActivity(CouponSelectActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        screen.findViewById<View>(R.id.redeemCodeButton).performClick()
        AppTestServers.idle(java.time.Duration.ofSeconds(1))
        click(screen.window.decorView, screen.getString(R.string.autofill_redeem))
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        fun check(sms: String) {
            nodes(dialog).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(sms))
            AppTestServers.idle()
            click(dialog, "确认查验")
        }
        // an SMS naming no redeem code: the stand-in finds none and the page says so
        check("【航空】您的订单已出票，祝您旅途愉快。")
        assertTrue(AppTestServers.awaitUntil { ShadowToast.getTextOfLatestToast() == "智能识别失败，请尝试直接输入" })
        check("【优惠券】您的机票兑换码：RC20240815，密码：886512，请在有效期内使用。")
        assertTrue(texts(screen.window.decorView).toString(), AppTestServers.awaitUntil {
            texts(screen.window.decorView).let { "RC20240815" in it && "886512" in it } })
    }
}
