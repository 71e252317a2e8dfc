/*
 * Shows a bottom-anchored popup that holds a RecyclerView inside a container view. Callers must
 * set recyclerView and container, and may set marginTop, before calling showAtLocation.
 * showAtLocation attaches a vertical layout manager, works out the popup height from the screen
 * height, the navigation bar inset and marginTop, and then sizes the container after layout.
 */
package com.melrefen.airlines.ui.flight.book.cost

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalnolia.hnairlib.base.CommonPopup
import com.zalnolia.hnairlib.util.ScreenUtil

class BookCostDetailPopup protected constructor() : CommonPopup(null, 0) {

    lateinit var recyclerView: RecyclerView

    lateinit var container: LinearLayout

    var marginTop = 0

    private var contentHeight = 0

    lateinit var layoutManager: LinearLayoutManager


    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // A new layout manager is created and attached each time the popup is shown.
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        // context must be an Activity, or the cast throws.
        val screenHeight = ScreenUtil.getScreenHeight(context as Activity)
        val windowInsets = parent?.let { ViewCompat.getRootWindowInsets(it) }
        val navigationBars = windowInsets?.getInsets(WindowInsetsCompat.Type.navigationBars())
        // When parent is null or has no root insets, the bar inset counts as 0.
        val sb = navigationBars?.bottom ?: 0
        height = screenHeight - sb - marginTop - sb
        // The content takes 75% of the popup height and has a minimum of 30% of it; for example, a
        // height of 1600 gives 1200 and 480.
        contentHeight = (height * 0.75).toInt()
        // The gravity and x/y passed in are ignored: the popup always opens at the bottom, offset
        // by the inset plus marginTop.
        super.showAtLocation(parent, Gravity.BOTTOM, 0, sb + marginTop)
        // Posting defers the resize until the container has gone through layout, so the new layout
        // params apply to the shown popup.
        container.post {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                contentHeight
            )
            container.layoutParams = layoutParams
            container.minimumHeight =
                (this@BookCostDetailPopup.height * 0.3).toInt()
        }
    }
}
