/*
 * A horizontal strip showing a 12dp icon, a one-line flight number and a share label. The icon and
 * the share label start hidden and appear only when their setters receive content.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import coil.Coil
import coil.request.ImageRequest
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

class FlightNumberView(context: Context) : LinearLayoutCompat(context) {
    val numberView: TextView
    val icon: ImageView
    val shareTextView: TextView
    init {
        icon = ImageView(context).apply {
            id = View.generateViewId()
            visibility = View.GONE
        }
        // Keeps the existing left, top and bottom margins and adds a 2dp gap on the right, before
        // the number.
        addView(icon, LayoutParams(12.dpToPx(), 12.dpToPx()).apply {
            gravity = Gravity.CENTER_VERTICAL
            setMargins(leftMargin, topMargin, 2.dpToPx(), bottomMargin)
        })

        numberView = TextView(context).apply {
            id = View.generateViewId()
            setTextColor(context.getColor(R.color.brown_grey))
            textSize = 10f
            gravity = Gravity.CENTER
            maxLines = 1
        }
        addView(numberView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
            setMargins(leftMargin, topMargin, 2.dpToPx(), bottomMargin)
        })

        shareTextView = TextView(context).apply {
            id = View.generateViewId()
            visibility = View.GONE
            setTextColor(context.getColor(R.color.share_text))
            textSize = 10f
            gravity = Gravity.CENTER
        }
        addView(shareTextView)
        
        orientation = HORIZONTAL
    }

    fun setNumber(number: String) {
        numberView.text = number
    }

    /**
     * Null or empty text hides the label, so it takes up no space.
     */
    fun setShareText(text: String?) {
        shareTextView.text = text
        shareTextView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * A load is queued for any non-null data, a blank string included, but the visibility check
     * below still hides the icon in that case. When data is null, any image already loaded stays
     * in the view and is only hidden.
     */
    fun setIcon(data: Any?) {
        data?.let {
            Coil.imageLoader(icon.context).enqueue(ImageRequest.Builder(icon.context)
                .data(data)
                .target(icon)
                .build())
        }
        icon.visibility = if (data == null || (data is String && data.isBlank())) View.GONE else View.VISIBLE
    }
}
