/*
 * Shows a booking-progress dialog that can't be cancelled by the user. It lists each passenger's
 * display name and shows the flight rows from the ticket info in a RecyclerView, and a 10-second
 * countdown steps the hint text and progress bar. The adapter's linker sends one-way and
 * round-trip rows to the one/round binder and any other trip type to the multi binder. Callers
 * close it with dismiss() or dismissWithDelay(); both stop the timer and switch to the success
 * state before closing.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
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

/**
 * 预定里程建单提交dialog
 */
class MileBookLoadingDialog(
    context: Context,
    info: TicketProcessInfo,
    passengerInfoList: List<PassengerInfoWrapper>,
    enableCHName: Boolean,
) : BaseDialog(context, R.style.MelrefenDialogStyle) {

    /**
     * Inflated during property initialization, which runs before the init block, so setContentView
     * there already has a view.
     */
    private val contentView: View = createContentView(context)
    private val recyclerView: RecyclerView
    private val hintText: TextView
    private val nameLayout: LinearLayout
    private val adapter: MultiTypeAdapter
    private lateinit var countDownTimer: CountDownTimerUtils
    private var remainingMillis: Long = 0L
    private val progressBar: ProgressBar

    private fun createContentView(context: Context) =
        View.inflate(context, com.zalnolia.melrefen.R.layout.ticket_book__loading_dialog, null)

    private fun addNameViews(
        passengerInfoList: List<PassengerInfoWrapper>,
        context: Context,
        enableCHName: Boolean,
    ) {
        // Adds one wrap-content TextView per passenger to nameLayout, in list order, and an empty
        // list adds nothing. It needs nameLayout assigned first, which is why init calls it only
        // after that lookup.
        passengerInfoList.forEach {
            // Inflated without a parent, so the layout params are passed explicitly to addView
            // below.
            val textView = LayoutInflater.from(context)
                .inflate(com.zalnolia.melrefen.R.layout.ticket_book__loading_name_text, null) as TextView
            textView.text = PassengerUtils.getDisplayName(it, enableCHName)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            nameLayout.addView(textView, params)
        }
    }

    init {
        setContentView(contentView)
        applyWidthPercent()
        // Together with setCancelable(false), neither an outside tap nor the back key closes the
        // dialog; only the dismiss methods do.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        recyclerView = findViewById(com.zalnolia.melrefen.R.id.recyclerView)
        hintText = findViewById(com.zalnolia.melrefen.R.id.hintTxt)
        nameLayout = findViewById(com.zalnolia.melrefen.R.id.nameLayout)
        addNameViews(passengerInfoList, context, enableCHName)
        progressBar = findViewById(com.zalnolia.melrefen.R.id.loadingProgress)
        adapter = MultiTypeAdapter().apply {
            register(BookFlightMsgInfo::class)
                .to(
                    MileBookLoadingOneRoundItemViewBinder(),
                    MileBookLoadingMultiItemViewBinder()
                )
                .withKotlinClassLinker { position, data ->
                    when (data.tripType) {
                        // These four types route to the one/round binder; every other type goes to
                        // the multi binder.
                        TripType.ONE_WAY,
                        TripType.ROUND_TRIP,
                        TripType.ROUND_TRIP_GO,
                        TripType.ROUND_TRIP_BACK,
                        -> MileBookLoadingOneRoundItemViewBinder::class
                        else -> MileBookLoadingMultiItemViewBinder::class
                    }
                }

        }
        val items = mutableListOf<BookFlightMsgInfo>()
        val goFlightMsgInfo = info.goFlightMsgInfo
        // Each segment's tripType is overwritten so the binder can pick the go or back icon.
        // ONE_WAY yields one row, ROUND_TRIP yields a GO row then a BACK row, and any other type
        // leaves the list empty.
        when (info.tripType) {
            TripType.ONE_WAY -> {
                goFlightMsgInfo.tripType = TripType.ONE_WAY
                items.add(goFlightMsgInfo)
            }
            TripType.ROUND_TRIP -> {
                goFlightMsgInfo.tripType = TripType.ROUND_TRIP_GO
                items.add(goFlightMsgInfo)
                val backFlightMsgInfo = info.backFlightMsgInfo
                backFlightMsgInfo.tripType = TripType.ROUND_TRIP_BACK
                items.add(backFlightMsgInfo)
            }
            else -> {}
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.items = items
        adapter.notifyDataSetChanged()

        //开始倒计时
        countDownTimer = CountDownTimerUtils(10000, 1000)
        // Ticks every 1000 ms over 10000 ms in total.
        countDownTimer.start()
    }

    inner class CountDownTimerUtils(private val millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Stores the remaining time and, only while the dialog is showing, maps whole seconds left
         * to a hint text and the elapsed share to the progress bar.
         */
        override fun onTick(millisUntilFinished: Long) {
            //如果dialog消失不再进行回调刷新
            if (!this@MileBookLoadingDialog.isShowing) return
            remainingMillis = millisUntilFinished
            val div = millisUntilFinished / 1000
            // Elapsed percent, e.g. 6500 ms left gives (10000 - 6500) / 10000 * 100 = 35.
            var progress =
                (millisInFuture.toFloat() - millisUntilFinished) / millisInFuture * 100
            // when takes the first matching branch. Seconds 7 to 9 show the locking text, 3 to 6
            // the locked text and 1 to 2 the create text. Any other value, such as 0 in the last
            // second, keeps the current text and pins progress at 90.
            when (div) {
                in 7 until 10 -> hintText.text =
                    context.getString(com.zalnolia.melrefen.R.string.ticket_book__common_book_loading_locking)
                in 3 until 7 -> hintText.text =
                    context.getString(com.zalnolia.melrefen.R.string.ticket_book__common_book_loading_locked)
                in 1 until 4 -> hintText.text =
                    context.getString(com.zalnolia.melrefen.R.string.ticket_book__common_book_loading_create)
                else -> progress = 90f
            }
            progressBar.progress = progress.toInt()
        }

        override fun onFinish() {
            if (!this@MileBookLoadingDialog.isShowing) return
        }
    }

    /**
     * 加载结束：进度置满并显示成功提示
     */
    private fun updateLoadingStatus() {
        if (!this@MileBookLoadingDialog.isShowing) return
        //更新状态结束
        progressBar.progress = 100
        hintText.text =
            context.getString(com.zalnolia.melrefen.R.string.ticket_book__common_book_loading_success)
    }

    override fun dismiss() {
        // Cancelling first stops a pending tick from overwriting the full bar and success text set
        // next.
        countDownTimer.cancel()
        updateLoadingStatus()
        super.dismiss()
    }

    // 展示成功状态 1 秒后再关闭
    fun dismissWithDelay() {
        countDownTimer.cancel()
        updateLoadingStatus()
        // Calls the base dismiss directly, so the override's cancel and status update don't run a
        // second time; the view's handler runs it after 1000 ms.
        contentView.postDelayed({ super.dismiss() }, 1000)
    }
}
