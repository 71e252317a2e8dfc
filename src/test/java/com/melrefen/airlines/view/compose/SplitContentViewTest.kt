package com.melrefen.airlines.view.compose

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The cutout background (300 dp high, grey; as wide as the view that holds it), drawn over a red page: half-circle
 *  notches of 20 dp are cut at the middle of its top and bottom edges, where the page shows through. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SplitContentViewTest {
    @Test
    fun cutoutBackgroundHasItsTopAndBottomNotches() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val compose = ComposeView(activity).apply { setBackgroundColor(Color.RED) }
        activity.setContentView(compose, ViewGroup.LayoutParams(360, ViewGroup.LayoutParams.WRAP_CONTENT))
        compose.setContent { BackgroundWithCutouts() }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        compose.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        compose.layout(0, 0, 360, compose.measuredHeight)
        val bitmap = Bitmap.createBitmap(360, compose.measuredHeight, Bitmap.Config.ARGB_8888).also { compose.draw(Canvas(it)) }
        assertEquals(300, bitmap.height)
        assertEquals(Color.GRAY, bitmap.getPixel(100, 150))
        assertEquals(Color.RED, bitmap.getPixel(bitmap.width / 2, 5))
        assertEquals(Color.RED, bitmap.getPixel(bitmap.width / 2, 294))
    }
}
