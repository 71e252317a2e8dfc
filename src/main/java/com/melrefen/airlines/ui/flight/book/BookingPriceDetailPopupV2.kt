/*
 * Price-detail popup that lists the price breakdown and, only when accidentPrice is positive, an
 * accident section with its own title and list. Callers must assign every lateinit view and
 * adapter, plus accidentPrice and offsetHeight, before calling showAtLocation. That method sets
 * section visibility and computes maxHeight, then shows the popup. It posts adjustContentHeight
 * afterwards, so content height is fixed from measured sizes only after layout.
 */
package com.melrefen.airlines.ui.flight.book

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import com.zalnolia.hnairlib.base.CommonPopup
import com.zalnolia.hnairlib.util.ScreenUtil
import com.zalnolia.hnairlib.view.NoScrollListView

class BookingPriceDetailPopupV2 protected constructor() :
    CommonPopup(null, 0) {
    lateinit var priceAdapter: PriceDetailAdapter
    lateinit var accidentAdapter: AccidentPriceAdapter
    lateinit var priceTitleView: View
    lateinit var accidentTitleView: View
    lateinit var accidentContainer: View
    lateinit var accidentListView: NoScrollListView
    lateinit var priceListView: NoScrollListView
    lateinit var contentLayout: LinearLayout
    var accidentPrice: Double = 0.0

    var offsetHeight: Int = 0
    private var maxHeight: Int = 0
    private var heightMeasured = false
    private var collapsedHeight: Int = 0

    /**
     * Both heights come from the views' last measurement; the popup is only given a fixed height
     * when the accident title measured taller than zero.
     */
    private fun adjustContentHeight() {
        val fullHeight = contentLayout.measuredHeight
        val titleHeight = accidentTitleView.measuredHeight
        if (!heightMeasured) {
            // Recorded on the first run only and reused after that; for example, a full height of
            // 900 with a 100-pixel title gives a collapsed height of 800.
            collapsedHeight = fullHeight - titleHeight
            heightMeasured = true
        }
        if (titleHeight > 0) {
            if (accidentPrice <= 0) {
                contentLayout.layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        collapsedHeight
                    )
            } else {
                contentLayout.layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        maxHeight
                    )
            }
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        priceListView.setAdapter(priceAdapter)
        if (accidentPrice > 0) {
            priceTitleView.setVisibility(View.VISIBLE)
            accidentTitleView.setVisibility(View.VISIBLE)
            accidentContainer.setVisibility(View.VISIBLE)
            accidentListView.setAdapter(accidentAdapter)
        } else {
            priceTitleView.setVisibility(View.VISIBLE)
            accidentTitleView.setVisibility(View.GONE)
            accidentContainer.setVisibility(View.GONE)
        }
        // For a 2000-pixel screen and an offsetHeight of 200, maxHeight is 1500 − 200 = 1300; it
        // is recomputed on every show.
        maxHeight = (ScreenUtil.getScreenHeight(this.context as Activity?) * 0.75).toInt() -
                this.offsetHeight
        super.showAtLocation(parent, gravity, x, y)
        // 延迟执行高度调整，给 UI 点时间更新
        Handler().post { this.adjustContentHeight() }
    }
}
