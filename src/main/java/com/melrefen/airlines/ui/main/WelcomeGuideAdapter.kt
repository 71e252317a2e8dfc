/*
 * Shows drawable resource IDs as pictures in a banner carousel. The IntArray is copied into a
 * mutable list for BaseBannerAdapter, onCreateHolder makes a center-cropped ImageView that fills
 * its parent, and onBindView sets the resource for each item.
 */
package com.melrefen.airlines.ui.main

import android.view.ViewGroup
import android.widget.ImageView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.melrefen.airlines.view.rollviewpager.BaseBannerAdapter

@StabilityInferred(parameters = 0)
class WelcomeGuideAdapter(images: IntArray) : BaseBannerAdapter<Int, WelcomeGuideAdapter.ViewHolder>(images.toMutableList()) {

    @StabilityInferred(parameters = 0)
    class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onBindView(holder: ViewHolder, data: Int, position: Int, size: Int) {
        holder.imageView.setImageResource(data)
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // parent must be non-null; a null parent throws here.
        val imageView = ImageView(parent!!.context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        return ViewHolder(imageView)
    }
}
