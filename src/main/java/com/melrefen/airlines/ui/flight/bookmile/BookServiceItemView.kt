/*
 * Builds, in code, a horizontal row with its children centred vertically. The row holds an icon,
 * then a text 9dp to its right, on a rounded background drawable.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalnolia.hnairlib.utils.dp

import wendu.dsbridge.R

class BookServiceItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {
  val icon: ImageView
  val content: TextView

  init {
    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    icon = ImageView(context).apply {
      id = View.generateViewId()
      // ImageView is not a ViewGroup, so this addView belongs to the enclosing LinearLayout and
      // adds the icon to the row.
      addView(
        this,
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
          rightMargin = dp(9)
        },
      )
    }
    content = TextView(context).apply {
      id = View.generateViewId()
      // This calls the row's addView, in the same way as for the icon.
      addView(this)
    }
    setBackgroundResource(R.drawable.bg_round_content_12)
  }
}
