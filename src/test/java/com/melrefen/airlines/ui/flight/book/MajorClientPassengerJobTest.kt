package com.melrefen.airlines.ui.flight.book

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Job 10: on a major-client (DKH) fare the form's "add passenger" opens the major client's passenger list, read
 *  from the stand-in (its source-4 passengers, not the user's own); confirming with none chosen is refused, the
 *  passenger chosen and confirmed comes back as the booking's chosen passenger in the form. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MajorClientPassengerJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /** Signed in, a major-client (DKH) fare's booking form. */
    private fun dkhForm(): TicketBookPocessActivity {
        val (form, _) = BookFormJobTest().openForm()
        val go = form.bookFlightViewModel.getTicketProcessInfo().goFlightMsgInfo
        go.setPricePoint(go.getSelectedPricePoint().copy(priceCategory = "DKH"))     // the fare booked is a major-client one
        return form
    }

    /** Taps the form's "add passenger" card (through its click action: the grid is laid out at zero size here); gives
     *  the intent it starts and the screen opened with it, once the stand-in's list is shown. */
    private fun openList(form: TicketBookPocessActivity): Pair<android.content.Intent, MajorClientPassengerActivity> {
        val add = form.getString(R.string.passenger_add)
        nodes((form.findViewById<ViewGroup>(R.id.passengerComposeView).getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode)
            .first { text(it)?.contains(add) == true && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        val started = AppTestServers.awaitStarted()
        assertEquals(MajorClientPassengerActivity::class.java.name, started?.component?.className)
        val major = Robolectric.buildActivity(MajorClientPassengerActivity::class.java, started).setup().get()
        assertTrue(AppTestServers.awaitUntil { ComposeTaps.texts(major).contains("赵大客") })
        return started!! to major
    }

    /** Taps the check box of [name]: the clickable left of the name on its row. */
    private fun check(major: MajorClientPassengerActivity, name: String) {
        val all = nodes((major.findViewById<ViewGroup>(R.id.composeView).getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode)
        val box = all.first { text(it) == name }.boundsInRoot
        all.first { SemanticsActions.OnClick in it.config && text(it) == null && it.boundsInRoot.right <= box.left &&
                it.boundsInRoot.center.y in box.top..box.bottom }.config[SemanticsActions.OnClick].action!!.invoke()
        AppTestServers.idle()
    }

    /** Chooses [name] on the list and confirms: the list closes, its result handed back to [form]. */
    private fun chooseAndConfirm(form: TicketBookPocessActivity, started: android.content.Intent, major: MajorClientPassengerActivity, name: String) {
        check(major, name)
        ComposeTaps.tap(major, "确定")
        assertTrue(major.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(major).resultCode)
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, shadowOf(major).resultIntent)
        AppTestServers.idle()
    }

    @Test
    fun majorClientPassengerChosenComesBackToTheForm() {
        val form = dkhForm()
        val (started, major) = openList(form)
        assertFalse(ComposeTaps.texts(major).contains("王小明"))      // the major client's passengers, not the user's own
        chooseAndConfirm(form, started, major, "赵大客")
        assertEquals(listOf("赵大客"), form.bookFlightViewModel.uiState.value.filter { it.selected }.map { it.name })
    }

    /** The list reopened shows the passengers already chosen as chosen; with the only one unchosen, confirming is
     *  refused and the list stays open. */
    @Test
    fun reopenedListKeepsTheChoiceAndRefusesAnEmptyOne() {
        val form = dkhForm()
        val (started, major) = openList(form)
        chooseAndConfirm(form, started, major, "赵大客")
        val (_, again) = openList(form)
        assertTrue(AppTestServers.awaitUntil { again.viewModel.uiState.value.passengers.singleOrNull { it.fullNameCn == "赵大客" }?.isSelected == true })
        check(again, "赵大客")
        ComposeTaps.tap(again, "确定")
        val refusal = again.getString(R.string.ticket_book_please_selecte_passenger)
        assertTrue(AppTestServers.awaitUntil { ShadowToast.getTextOfLatestToast() == refusal })
        assertFalse(again.isFinishing)
    }
}
