package com.melrefen.airlines.ui.share

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Job 26: ShareDialog offers the channels the page asked for; copy-link fills the clipboard, WeChat (not installed) says so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class ShareDialogTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun requestedChannelsShareLinkOrReportMissingWeChat() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestServers.idle()
        val info = ShareDialog.ShareInfo().apply {
            shareType = "shareText"; title = "Fares"; url = "https://example.org/fare/1"; shareChnl = "WXMessage,Copylink"
        }
        val dialog = ShareDialog(main, info).also { it.show() }
        AppTestServers.idle()
        val icons = dialog.findViewById<RecyclerView>(R.id.rv_share_icon)
        icons.measure(0, 0); icons.layout(0, 0, 1000, 400)
        val labels = (0 until icons.childCount).map { icons.getChildAt(it).findViewById<TextView>(R.id.tv_show_icon) }
        assertEquals(2, labels.size)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.ll_share_channels_older).visibility)     // listed once
        labels.first { it.text == main.getString(R.string.common__copy_text) }.performClick()
        val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("https://example.org/fare/1", clip.getItemAt(0).text.toString())
        labels.first { it.text != main.getString(R.string.common__copy_text) }.performClick()
        assertEquals(main.getString(R.string.ticket_book__pay_order__not_install_weixin_can_not_share_text), ShadowToast.getTextOfLatestToast())
    }
}
