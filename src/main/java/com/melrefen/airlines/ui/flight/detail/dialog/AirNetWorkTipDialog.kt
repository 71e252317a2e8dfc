/*
 * Shows a tip dialog about in-flight internet, with a cancel button and a buy button that
 * showNoWifiOption makes visible. The host sets the message with setTipText and the callbacks with
 * setListener. Each button notifies the listener, if one is set, and then dismisses the dialog.
 */
package com.melrefen.airlines.ui.flight.detail.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zalnolia.hnairlib.component.BaseDialog
import wendu.dsbridge.R

/**
 * Describe:订机上网提示
 */
class AirNetWorkTipDialog(context: Context) : BaseDialog(context, R.style.MelrefenDialogStyle) {

    private var listener: OnClickListener? = null

    private fun inflateLayout(context: Context): View {
        return View.inflate(context, com.zalnolia.melrefen.R.layout.air_network_tip_dialog, null)
    }

    private val tipText: TextView?
    private val cancelButton: Button
    val buyButton: Button

    init {
        setContentView(inflateLayout(context))
        applyWidthPercent()
        // Stored as nullable, so setTipText does nothing if the layout has no view with this id.
        tipText = findViewById(com.zalnolia.melrefen.R.id.airNetWorkTipText)


        cancelButton = findViewById(com.zalnolia.melrefen.R.id.cancelButton)
        // Cancel reports onConfirmBtnClick, since the listener has no separate cancel callback,
        // and then dismisses.
        cancelButton.setOnClickListener { dialog ->
            listener?.onConfirmBtnClick()
            dismiss()
        }

        buyButton = findViewById<Button>(com.zalnolia.melrefen.R.id.buyButton).apply {
            setOnClickListener {
                listener?.onBuyBtnClick()
                dismiss()
            }
        }
    }

    /**
     * Shows the buy option and relabels cancel as declining to buy; call it after construction and
     * before or after show.
     */
    fun showNoWifiOption() {
        buyButton.visibility = View.VISIBLE

        cancelButton.text = context.getString(R.string.dialog_not_to_buy_wifi_btn_text)
    }

    fun setListener(listener: OnClickListener?) {
        this.listener = listener
    }

    fun setTipText(text: String?) {
        tipText?.text = text
    }

    interface OnClickListener {
        fun onConfirmBtnClick()

        fun onBuyBtnClick()
    }
}
