package com.zalnolia.melrefen.business.user_center.register

import android.app.Dialog
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** The details step's pre-check: an ID card another member holds is named before the user goes on (the stand-in's
 *  data gets such a member). The step is opened with the extras RegisterFragment puts in its intent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class RegisterRulesTest {
    companion object {
        const val HELD_ID = "110105199503071235"
        @BeforeClass @JvmStatic fun start() {
            AppTestServers.dataEdit = { data -> data.getAsJsonArray("users").add(JsonParser.parseString(
                """{"userCode":"2800000009","cid":"C100000009","mobile":"13700000009","password":"111111",
                   "lastNameZh":"张","firstNameZh":"三","idType":"NI","idNo":"$HELD_ID"}""")) }
            AppTestServers.start()
        }
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun documentAnotherMemberHoldsIsNamedBeforeGoingOn() {
        val param = """{"mode":1,"countryCode":"CN","phoneInfo":{"phone":"13900005678","areaCode":"86"},"emailInfo":{}}"""
        val details = Robolectric.buildActivity(RegisterInputInfoActivity::class.java, Intent(AppTestServers.app, RegisterInputInfoActivity::class.java)
            .putExtra(RegisterInputInfoActivity.KEY_PARAM_REGISTER_INFO, param)).setup().get()
        for ((id, text) in listOf(R.id.et_name_cn to "张", R.id.et_sub_name_cn to "三", R.id.et_credentials_no to HELD_ID)) {
            details.findViewById<EditText>(id)!!.run { requestFocus(); setText(text) }
        }
        assertTrue(AppTestServers.awaitUntil { details.findViewById<EditText>(R.id.et_sub_name_en)!!.text.toString() == "SAN" })
        details.findViewById<Button>(R.id.btn_confirm)!!.performClick()

        lateinit var asked: Dialog
        assertTrue("asked: " + ShadowToast.getTextOfLatestToast(),
            AppTestServers.awaitUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.also { asked = it } != null })
        assertEquals(details.getString(R.string.user_center__register__credentials_is_in_use_text),
            asked.findViewById<TextView>(R.id.common_dialog_content)!!.text.toString())
        assertNull(shadowOf(details).nextStartedActivity)
        asked.findViewById<Button>(R.id.common_dialog_confirm)!!.performClick()      // goes on all the same
        assertEquals(RegisterConfirmActivity::class.java.name, AppTestServers.awaitStarted()?.component?.className)
    }
}
