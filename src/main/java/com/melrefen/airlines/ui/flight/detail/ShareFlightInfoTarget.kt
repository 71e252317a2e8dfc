/*
 * Glide target for the operating airline logo in the shared-flight row. A loaded bitmap makes the
 * logo view visible and sets the image, while a failed load hides the view.
 */
package com.melrefen.airlines.ui.flight.detail

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.melrefen.airlines.ui.flight.detailmile.FlightNodeViewHolder

/**
 * 共享航班信息
 */
class ShareFlightInfoTarget(private val holder: FlightNodeViewHolder) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        holder.shareAirlineLogoView.visibility = View.VISIBLE
        holder.shareAirlineLogoView.setImageBitmap(resource)
    }

    /**
     * The base failure handling runs before the view is hidden.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        holder.shareAirlineLogoView.visibility = View.GONE
    }
}
