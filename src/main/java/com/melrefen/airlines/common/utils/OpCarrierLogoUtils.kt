/*
 * Configures carrier logo `ImageView`s. `applyFixedLogoSize` sets a fixed square crop, while
 * `loadGroundLogo` sets wrap-content bounded by max sizes and loads a CMS image or a bus/train
 * drawable. Each resets the size, scale type and max bounds the other sets, so a reused view can
 * switch between the two modes. Carrier codes are compared case-insensitively, and null matches
 * neither bus nor train.
 */
package com.melrefen.airlines.common.utils

import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.melrefen.airlines.di.AppInjector
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.wrap.GlideApp
import com.zalnolia.hnairlib.wrap.GlideWrap

object OpCarrierLogoUtils {
    @JvmStatic
    fun isBus(operatingCarrierCode: String?): Boolean {
        return "BUS".equals(operatingCarrierCode, ignoreCase = true)
    }

    @JvmStatic
    fun isTrain(operatingCarrierCode: String?): Boolean {
        return "TRN".equals(operatingCarrierCode, ignoreCase = true)
    }

    @JvmStatic
    fun isBusOrTrain(operatingCarrierCode: String?): Boolean {
        return isBus(operatingCarrierCode) || isTrain(operatingCarrierCode)
    }

    @JvmStatic
    fun applyFixedLogoSize(imageView: ImageView) {
        // The view must already have layout params, because they are modified in place.
        val logoSize =
            imageView.resources.getDimensionPixelSize(R.dimen.ticket_book__detail_time_flight_logo__width)
        imageView.adjustViewBounds = false
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.maxWidth = Int.MAX_VALUE
        imageView.maxHeight = Int.MAX_VALUE
        imageView.layoutParams = imageView.layoutParams.apply {
            width = logoSize
            height = logoSize
        }
    }

    @JvmStatic
    fun loadGroundLogo(
        imageView: ImageView,
        operatingCarrierCode: String,
        flightNumber: String?
    ) {
        val maxLogoWidth =
            imageView.resources.getDimensionPixelSize(R.dimen.ticket_book__detail_ground_logo__max_width)
        val maxLogoHeight =
            imageView.resources.getDimensionPixelSize(R.dimen.ticket_book__detail_ground_logo__max_height)
        // Any code other than BUS, including non-ground codes, falls back to the train drawable.
        val fallbackResId = if (isBus(operatingCarrierCode)) {
            R.drawable.ic_bus_flight_logo
        } else {
            R.drawable.ic_train_flight_logo
        }
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.maxWidth = maxLogoWidth
        imageView.maxHeight = maxLogoHeight
        imageView.layoutParams = imageView.layoutParams.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val logoUrl = findCmsLogoUrl(flightNumber)
        if (logoUrl.isNullOrBlank()) {
            GlideWrap.loadResource(imageView, fallbackResId)
        } else {
            // Override and AT_MOST downsampling keep the decoded size within the max bounds.
            // `dontTransform` stops Glide from adding its own scale transformation, leaving
            // fitting to FIT_CENTER. The fallback drawable is used while loading and on error.
            GlideApp.with(imageView)
                .load(logoUrl)
                .override(maxLogoWidth, maxLogoHeight)
                .downsample(DownsampleStrategy.AT_MOST)
                .dontTransform()
                .placeholder(fallbackResId)
                .error(fallbackResId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView)
        }
    }

    @JvmStatic
    fun findCmsLogoUrl(flightNumber: String?): String? {
        // A null or blank flight number skips the CMS lookup entirely.
        val code = flightNumber?.takeIf { it.isNotBlank() } ?: return null
        // The first "imgAndLink" entry whose `valValue`, `type` or `key` equals the code, ignoring
        // case, supplies the image; a blank image gives null.
        return AppInjector.cmsManager.getCmsCache("imgAndLink")
            .firstOrNull { info ->
                code.equals(info.valValue, ignoreCase = true) ||
                    code.equals(info.type, ignoreCase = true) ||
                    code.equals(info.key, ignoreCase = true)
            }
            ?.image
            ?.takeIf { it.isNotBlank() }
    }
}
