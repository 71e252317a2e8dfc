/*
 * Fits the ancillary banner to a loaded image: the view's height is set so the bitmap keeps its
 * aspect ratio at the given width, and the banner is hidden when loading fails or gives no usable
 * bitmap.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.zalnolia.hnairlib.wrap.GlideWrap

class BookAncillaryBannerLoadListener(
    private val activity: BookAncillaryActivity,
    private val width: Int
) :
    GlideWrap.FinishedLoadImp {
    override fun onSuccess(bitmap: Bitmap?) {
        if (bitmap != null && bitmap.width != 0) {
            // The zero-width check above guards this division; for example, a 1000x250 bitmap at
            // width 1080 gives scale 0.25 and height 270.
            val scale = bitmap.height.toFloat() / bitmap.width
            val height = (width * scale).toInt()
            val layoutParams: ViewGroup.LayoutParams? =
                activity.ancillaryBanner?.layoutParams
            if (layoutParams != null) {
                layoutParams.height = height
                activity.ancillaryBanner?.layoutParams = layoutParams
            }
            activity.ancillaryBanner?.setImageBitmap(bitmap)
            activity.ancillaryBanner?.setVisibility(View.VISIBLE)
        } else {
            activity.ancillaryBanner?.setVisibility(View.GONE)
        }
    }

    override fun onFailure() {
        activity.ancillaryBanner?.setVisibility(View.GONE)
    }
}
