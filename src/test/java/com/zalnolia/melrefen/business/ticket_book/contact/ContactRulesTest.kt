package com.zalnolia.melrefen.business.ticket_book.contact

import android.widget.EditText
import android.widget.TextView
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The contact editor sends nothing until its fields pass: a name, a mobile valid for the area code (mainland by
 *  default), and an email only when one is given. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class ContactRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun save(name: String, mobile: String, email: String): AddOrUpdateContactActivity {
        val editor = Robolectric.buildActivity(AddOrUpdateContactActivity::class.java).setup().get()
        editor.findViewById<EditText>(R.id.et_contact_name)!!.setText(name)
        editor.findViewById<EditText>(R.id.et_contact_phone)!!.setText(mobile)
        editor.findViewById<EditText>(R.id.et_contact_email)!!.setText(email)
        editor.findViewById<TextView>(R.id.btn_contact_save)!!.performClick()
        AppTestServers.idle()
        return editor
    }

    @Test
    fun faultyFieldsAreRefusedBeforeSending() {
        assertFalse(save("", "13900000002", "").isFinishing)
        assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast())
        assertFalse(save("李小红", "2390000000", "").isFinishing)
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        assertFalse(save("李小红", "13900000002", "li.example").isFinishing)
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast())
    }
}
