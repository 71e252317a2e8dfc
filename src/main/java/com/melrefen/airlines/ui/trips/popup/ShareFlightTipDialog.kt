package com.melrefen.airlines.ui.trips.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.zalnolia.melrefen.R

/**
 * Told before opening the status of a code-share flight: the first line names the flight as sold,
 * the second the flight that actually operates it. Confirm closes the dialog and then calls the
 * listener; cancel only closes it.
 */
class ShareFlightTipDialog(context: Context) : Dialog(context) {

    fun interface OnClickListener {
        fun onConfirmBtnClick()
    }

    private var firstTip: CharSequence? = null
    private var secondTip: CharSequence? = null
    private var confirmListener: OnClickListener? = null

    fun setFirstTip(tip: CharSequence?) {
        firstTip = tip
        findViewById<TextView>(R.id.share_flight_first_tip)?.text = tip
    }

    fun setSecondTip(tip: CharSequence?) {
        secondTip = tip
        findViewById<TextView>(R.id.share_flight_second_tip)?.text = tip
    }

    fun setConfirmListener(listener: OnClickListener?) {
        confirmListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_share_flight_tip)
        findViewById<TextView>(R.id.share_flight_first_tip)!!.text = firstTip
        findViewById<TextView>(R.id.share_flight_second_tip)!!.text = secondTip
        findViewById<TextView>(R.id.share_flight_cancel)!!.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.share_flight_confirm)!!.setOnClickListener {
            dismiss()
            confirmListener?.onConfirmBtnClick()
        }
    }
}
