/*
 * Shifts each pager page toward the centre by its position times 80 dp (48 + 48 − 16), so side
 * pages overlap the current one; e.g. position 1 moves left by 80 dp.
 */
package com.melrefen.airlines.common.bookcheck

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.zalnolia.hnairlib.utils.dpToPx

class CarouselTransformer(private val context: Context) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.translationX = -(position * (48.dpToPx() + 48.dpToPx() - 16.dpToPx()))
    }

}
