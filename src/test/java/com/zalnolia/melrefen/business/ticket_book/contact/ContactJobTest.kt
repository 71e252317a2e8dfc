package com.zalnolia.melrefen.business.ticket_book.contact

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import com.melrefen.airlines.ui.order.PayOrderJobTest
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.ticket_book.contact.view.ContactMultiChoiceRecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The older contact screens (nothing in the program starts them: the test opens them with plain intents): the saved
 *  contacts come from the backend stand-in, a contact added in the editor shows in the list, and the picker hands the
 *  chosen contact back to its caller. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class ContactJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun names(list: ContactMultiChoiceRecyclerView) = (0 until (list.adapter?.itemCount ?: 0)).map {
        list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tv_name_jifen)?.text?.toString()
    }

    /** Adds a contact through the list's add button and the editor, as a user does; the list reloads. */
    private fun addContact(page: ContactActivity, name: String, mobile: String) {
        page.findViewById<TextView>(R.id.btn_contact_add)!!.performClick()
        val toEditor = shadowOf(page).nextStartedActivityForResult
        assertEquals(AddOrUpdateContactActivity::class.java.name, toEditor.intent.component?.className)
        val editor = Robolectric.buildActivity(AddOrUpdateContactActivity::class.java, toEditor.intent).setup().get()
        editor.findViewById<EditText>(R.id.et_contact_name)!!.setText(name)
        editor.findViewById<EditText>(R.id.et_contact_phone)!!.setText(mobile)
        editor.findViewById<TextView>(R.id.btn_contact_save)!!.performClick()
        assertTrue("saved: " + ShadowToast.getTextOfLatestToast(), AppTestServers.awaitUntil { editor.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val saved = JsonParser.parseString(shadowOf(editor).resultIntent.getStringExtra(AddOrUpdateContactActivity.EXTRA_CONTACT)).asJsonObject
        assertTrue(saved.get("id").asLong > 0)
        shadowOf(page).receiveResult(toEditor.intent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
    }

    private fun openList(): Pair<ContactActivity, ContactMultiChoiceRecyclerView> {
        PayOrderJobTest.logIn()
        val page = Robolectric.buildActivity(ContactActivity::class.java, Intent(AppTestServers.app, ContactActivity::class.java)).setup().get()
        val list = page.findViewById<ContactMultiChoiceRecyclerView>(R.id.rv_contact)!!
        assertTrue("contacts loaded: " + ShadowToast.getTextOfLatestToast(), AppTestServers.awaitUntil { names(list).firstOrNull() == "王小明" })
        return page to list
    }

    @Test
    fun addedContactShowsInTheList() {
        val (page, list) = openList()
        assertEquals(listOf("王小明"), names(list))
        addContact(page, "李小红", "13900000002")
        assertTrue(AppTestServers.awaitUntil { names(list) == listOf("王小明", "李小红") })
    }

    @Test
    fun contactChosenInDeleteModeIsDeleted() {
        val (page, list) = openList()
        addContact(page, "赵小刚", "13900000003")
        assertTrue(AppTestServers.awaitUntil { names(list).contains("赵小刚") })
        page.findViewById<TextView>(R.id.tv_contact_edit)!!.performClick()
        val delete = page.findViewById<TextView>(R.id.btn_contact_confirm)!!
        assertEquals("删除", delete.text.toString())
        list.findViewHolderForAdapterPosition(names(list).indexOf("赵小刚"))!!.itemView.performClick()
        AppTestServers.idle()
        delete.performClick()
        assertTrue("deleted: " + ShadowToast.getTextOfLatestToast(), AppTestServers.awaitUntil { !names(list).contains("赵小刚") && names(list).isNotEmpty() })
        assertEquals(android.view.View.GONE, delete.visibility)     // back to the list mode
        // the stand-in no longer holds it: a fresh list shows the same
        val (_, again) = openList()
        assertTrue(!names(again).contains("赵小刚"))
    }

    @Test
    fun chosenContactGoesBackToTheCaller() {
        PayOrderJobTest.logIn()
        val picker = Robolectric.buildActivity(SelectContactActivity::class.java, Intent(AppTestServers.app, SelectContactActivity::class.java)).setup().get()
        val list = picker.findViewById<ContactMultiChoiceRecyclerView>(R.id.rv_contact)!!
        assertTrue("contacts loaded: " + ShadowToast.getTextOfLatestToast(), AppTestServers.awaitUntil { names(list).firstOrNull() == "王小明" })

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppTestServers.idle()
        picker.findViewById<TextView>(R.id.btn_contact_confirm)!!.performClick()
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val chosen = JsonParser.parseString(shadowOf(picker).resultIntent.getStringExtra(SelectContactActivity.EXTRA_CONTACT)).asJsonObject
        assertEquals("王小明", chosen.get("name").asString)
        assertEquals("13800000001", chosen.get("mobile").asString)
    }
}
