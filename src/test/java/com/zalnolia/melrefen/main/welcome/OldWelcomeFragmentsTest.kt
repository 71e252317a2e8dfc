package com.zalnolia.melrefen.main.welcome

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.melrefen.airlines.view.rollviewpager.RollPagerView
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.data_repo.model.response.StartAdInfo
import com.selnotro.common.wrap.GsonWrap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The older start screens: nothing in the program hosts them, so each is opened in a plain activity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class OldWelcomeFragmentsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun host(fragment: Fragment): View {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        AppTestServers.idle()
        return fragment.requireView()
    }

    @Test
    fun guideShowsThePagesOfTheGuideArray() {
        val view = host(WelcomeGuideFragment())
        val pages = view.context.resources.obtainTypedArray(R.array.welcome_guides).run { length().also { recycle() } }
        assertEquals(pages, view.findViewById<RollPagerView>(R.id.rollpager).adapter!!.realCount)
    }

    @Test
    fun adShowsTheStoredPictureWithItsSkipStyleAndReportsTheTappedControl() {
        val pic = File.createTempFile("startad", ".png").apply { writeBytes(ByteArray(0)) }
        val ad = GsonWrap.fromJson("""{"btnColor":"#FF0000","btnOpacity":"0.5","fontColor":"#00FF00","localFilePath":"${pic.path}"}""", StartAdInfo::class.java)
        val fragment = WelcomeAdFragment.newInstance(ad)
        var tapped = 0
        fragment.setListener { tapped = it }
        val skip = host(fragment).findViewById<Button>(R.id.btn_skip)
        assertEquals(128, (skip.background as GradientDrawable).alpha)
        assertEquals(0xFF00FF00.toInt(), skip.currentTextColor)
        skip.performClick()
        assertEquals(R.id.btn_skip, tapped)
    }

    @Test
    fun guideIsShownUntilMarkedSeenWithAStoredVersion() {
        val prefs = org.robolectric.RuntimeEnvironment.getApplication()
            .getSharedPreferences("WelcomeGuide", 0)
        prefs.edit().clear().commit()
        org.junit.Assert.assertTrue(WelcomeGuideFragment.shouldShowGuide())
        prefs.edit().putBoolean("isShowedGuide", true).commit()
        org.junit.Assert.assertTrue(WelcomeGuideFragment.shouldShowGuide())
        prefs.edit().putInt("versionCode", 5).commit()
        org.junit.Assert.assertFalse(WelcomeGuideFragment.shouldShowGuide())
    }
}
