package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.melrefen.airlines.data.model.trips.UserFlightInfo
import com.melrefen.airlines.ui.trips.view.TripFlightInfoView
import com.melrefen.airlines.view.compose.BackgroundWithCutouts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 40 (notched card): the trips tab's flight-statistics card (TripFlightInfoView) is a NotchedCard: drawn over a
 *  red page, the card's white face has round notches cut at both sides on the line between its top part (the
 *  statistics) and its bottom part (the history button); above and below that line the sides are the card's. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotchedCardTest {
    @Test
    fun statisticsCardIsNotchedAtItsSectionLine() {
        // Twice: the notch line comes from the top part's height, known after the first layout.
        val bitmap = drawOverRed(2) { TripFlightInfoView(UserFlightInfo("80%", "12000", "30", "12")) {} }
        val h = bitmap.height
        assertTrue("card drawn, height $h", h > 60)
        // The section line: the row where the left edge turns red between two white runs.
        val leftEdge = (0 until h).map { bitmap.getPixel(2, it) }
        val notchRows = (0 until h).filter { leftEdge[it] == Color.RED }.filter { it > 14 && it < h - 14 }
        assertTrue("a notch on the left", notchRows.isNotEmpty())
        val line = notchRows[notchRows.size / 2]
        assertEquals(Color.RED, bitmap.getPixel(357, line))
        assertNotEquals(Color.RED, bitmap.getPixel(2, line - 14))
        assertNotEquals(Color.RED, bitmap.getPixel(2, line + 14))
        assertNotEquals(Color.RED, bitmap.getPixel(180, line))
    }

    /** The cutout background (BackgroundWithCutouts: 300 dp high, grey, as wide as its view) over the red page:
     *  half-circle notches of 20 dp are cut at the middle of its top and bottom edges, where the page shows through. */
    @Test
    fun cutoutBackgroundHasItsTopAndBottomNotches() {
        val bitmap = drawOverRed(1) { BackgroundWithCutouts() }
        assertEquals(300, bitmap.height)
        assertEquals(Color.GRAY, bitmap.getPixel(100, 150))
        assertEquals(Color.RED, bitmap.getPixel(bitmap.width / 2, 5))
        assertEquals(Color.RED, bitmap.getPixel(bitmap.width / 2, 294))
    }

    /** [content] in a 360 px wide view over a red page, laid out [layouts] times, then drawn. */
    private fun drawOverRed(layouts: Int, content: @Composable () -> Unit): Bitmap {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val compose = ComposeView(activity).apply { setBackgroundColor(Color.RED) }
        activity.setContentView(compose, ViewGroup.LayoutParams(360, ViewGroup.LayoutParams.WRAP_CONTENT))
        compose.setContent(content)
        repeat(layouts) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            compose.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            compose.layout(0, 0, 360, compose.measuredHeight)
        }
        return Bitmap.createBitmap(360, compose.measuredHeight, Bitmap.Config.ARGB_8888).also { compose.draw(Canvas(it)) }
    }
}
