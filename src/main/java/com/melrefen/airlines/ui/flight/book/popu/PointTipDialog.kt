/*
 * Shows HTML tip content in a WebView inside a dialog whose cancel button dismisses it; callers
 * pass the markup to loadTipHtml after construction.
 */
package com.melrefen.airlines.ui.flight.book.popu

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.Button
import com.zalnolia.hnairlib.component.BaseDialog
import wendu.dsbridge.R

class PointTipDialog(context: Context) : BaseDialog(context, R.style.MelrefenDialogStyle) {

  /**
   * Kotlin runs init blocks and property initializers in declaration order, so this block must
   * stay above tipWebView and cancelButton, whose findViewById calls need the inflated content
   * view.
   */
  init {
    setContentView(initView(context))
    applyWidthPercent()
  }

  private val tipWebView: WebView = findViewById(com.zalnolia.melrefen.R.id.pointTipInfoText)

  private val cancelButton: Button = findViewById<Button>(com.zalnolia.melrefen.R.id.cancelButton).apply {
    setOnClickListener{
      dismiss()
    }
  }

  private fun initView(context: Context): View =
    View.inflate(context, com.zalnolia.melrefen.R.layout.ticketbook_point_not_enabled_dialog, null)

  fun loadTipHtml(html: String){
    tipWebView.loadDataWithBaseURL(null, html,"text/html","UTF-8",null)
  }

  interface OnClickListener
}
