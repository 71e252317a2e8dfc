/*
 * Shows a non-cancellable progress dialog while a booking is submitted, listing the passengers'
 * names and one row per flight leg. The constructor tags each leg with a trip type that the
 * adapter's linker reads to pick the one-way/round-trip or multi-trip row binder. A ten-second
 * countdown moves the progress bar and the hint text through its stages. Either dismiss path stops
 * the timer and shows the success state first; dismissWithDelay keeps that state on screen for one
 * second.
 */
package com.melrefen.airlines.ui.flight.book

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.melrefen.airlines.ui.passenger.PassengerUtils
import com.zalnolia.hnairlib.component.BaseDialog
import wendu.dsbridge.R

class BookLoadingDialog(
    context: Context,
    ticketProcessInfo: TicketProcessInfo,
    passengerInfoWrappers: List<PassengerInfoWrapper>,
    displayFlag: Boolean,
) : BaseDialog(context, R.style.MelrefenDialogStyle) {
    private var contentView: View = createContentView(context)

    /**
     * The content view must be set here, before the view properties below are initialized in
     * declaration order, or their findViewById calls would find nothing.
     */
    init {
        setContentView(contentView)
        applyWidthPercent()
    }

    private val recyclerView: RecyclerView = findViewById(com.zalnolia.melrefen.R.id.recyclerView)
    private val hintText: TextView = findViewById(com.zalnolia.melrefen.R.id.hintTxt)
    private val nameLayout: LinearLayout = findViewById(com.zalnolia.melrefen.R.id.nameLayout)
    private val loadingProgress: ProgressBar = findViewById(com.zalnolia.melrefen.R.id.loadingProgress)
    private val adapter = MultiTypeAdapter()
    private lateinit var countDownTimer: CountDownTimerUtils
    private var remainingMillis = 0L

    init {
        setCanceledOnTouchOutside(false)
        setCancelable(false) // Prevent back button dismissal to avoid interrupting booking flow
        // Runs after nameLayout is initialized above, since it adds one name view per passenger to
        // it.
        addPassengerNames(passengerInfoWrappers, context, displayFlag)

        // setting up adapter
        adapter.register(BookFlightMsgInfo::class)
            .to(BookLoadingOneRoundItemViewBinder(), BookLoadingMultiItemViewBinder())
            .withKotlinClassLinker { _, model ->
                when (model.tripType) {
                    TripType.ONE_WAY -> BookLoadingOneRoundItemViewBinder::class
                    TripType.ROUND_TRIP -> BookLoadingOneRoundItemViewBinder::class
                    TripType.ROUND_TRIP_GO -> BookLoadingOneRoundItemViewBinder::class
                    TripType.ROUND_TRIP_BACK -> BookLoadingOneRoundItemViewBinder::class
                    else -> BookLoadingMultiItemViewBinder::class
                }
            }

        val items = ArrayList<BookFlightMsgInfo>()
        // Sets tripType on the booking's own leg objects, not copies. A one-way trip needs its go
        // leg, a round trip both legs and a multi trip its leg list, or the !! throws; any other
        // trip type shows no legs.
        when (ticketProcessInfo.tripType) {
            TripType.ONE_WAY -> {
                ticketProcessInfo.goFlightMsgInfo!!.apply {
                    this.tripType = TripType.ONE_WAY
                    items.add(this)
                }
            }
            TripType.ROUND_TRIP -> {
                ticketProcessInfo.goFlightMsgInfo!!.apply {
                    this.tripType = TripType.ROUND_TRIP_GO
                    items.add(this)
                }
                ticketProcessInfo.backFlightMsgInfo!!.apply {
                    this.tripType = TripType.ROUND_TRIP_BACK
                    items.add(this)
                }
            }
            TripType.MULTI_TRIP -> {
                ticketProcessInfo.multiFlightMsgInfos!!.forEach {
                    it.tripType = TripType.MULTI_TRIP
                }
                items.addAll(ticketProcessInfo.multiFlightMsgInfos!!)
            }
            else -> {}
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.items = items
        adapter.notifyDataSetChanged()
        // Ten seconds in one-second ticks; progress and hint text are only driven from onTick.
        countDownTimer =
            CountDownTimerUtils(10000L, 1000L)

        countDownTimer.start()
    }

    override fun dismiss() {
        countDownTimer.cancel()
        // Runs before super.dismiss, while isShowing is still true, so the success state is
        // applied.
        markLoadingSuccess()
        super.dismiss()
    }

    fun createContentView(context: Context): View {
        return View.inflate(context, com.zalnolia.melrefen.R.layout.ticket_book__loading_dialog, null)
    }

    /**
     * Delay dismiss to show 100% progress before closing
     */
    fun dismissWithDelay() {
        countDownTimer.cancel()
        markLoadingSuccess()
        // Calls the base dismiss directly, so the override above does not run a second time; the
        // one-second delay lets the 100% state be seen.
        contentView.postDelayed({
            super.dismiss()
        }, 1000)
    }

    inner class CountDownTimerUtils(
        private val millisInFuture: Long,
        countDownInterval: Long,
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            if (!isShowing) {
                return
            }
            remainingMillis = millisUntilFinished
            // The whole seconds left, e.g. 8000 ms left gives div 8.
            val div = millisUntilFinished / 1000

            // The elapsed share in percent: 8000 ms left gives (10000 - 8000) / 10000 * 100 = 20.
            var progress = (millisInFuture - millisUntilFinished.toFloat()) / millisInFuture * 100
            // With 10 or 9 whole seconds left it shows the locking text, with 8 or 7 the locked
            // text, and with 6 or 5 the create text. From 4 seconds down the bar is pinned at 90
            // and the last text stays, so it jumps from at most 50 to 90.
            if (9 <= div && div < 11) {
                hintText.text = context.getString(com.zalnolia.melrefen.R.string.ticket_book__common_book_loading_locking)
            } else if (7 <= div && div < 9) {
                hintText.text = context.getString(com.zalnolia.melrefen.R.string.ticket_book__common_book_loading_locked)
            } else if (5 <= div && div < 7) {
                hintText.text = context.getString(com.zalnolia.melrefen.R.string.ticket_book__common_book_loading_create)
            } else {
                progress = 90f
            }
            loadingProgress.progress = progress.toInt()
        }

        override fun onFinish() {
            if (!isShowing) {
                return
            }
            // Timer finished, but dialog remains visible with locked state until manually dismissed
        }
    }

    companion object

    private fun addPassengerNames(
        passengerInfoWrappers: List<PassengerInfoWrapper>,
        context: Context,
        displayFlag: Boolean,
    ) {
        for (it in passengerInfoWrappers) {
            // The name view is inflated without a parent, so it gets explicit wrap-content layout
            // params when added.
            val textView = (
                LayoutInflater.from(context)
                    .inflate(com.zalnolia.melrefen.R.layout.ticket_book__loading_name_text, null) as TextView
                ).apply {
                text = PassengerUtils.getDisplayName(it, displayFlag)
            }
            nameLayout.addView(
                textView,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ),
            )
        }
    }

    /**
     * Mark loading as successful with 100% progress
     */
    private fun markLoadingSuccess() {
        // A dialog that is no longer showing keeps its views untouched.
        if (!isShowing) {
            return
        }
        loadingProgress.progress = 100
        hintText.text = context.getString(com.zalnolia.melrefen.R.string.ticket_book__common_book_loading_success)
    }
}
