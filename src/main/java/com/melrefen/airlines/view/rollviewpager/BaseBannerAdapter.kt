/*
 * Common abstract base for banner adapters, handing the item list straight to BannerAdapter.
 */
package com.melrefen.airlines.view.rollviewpager

import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter

abstract class BaseBannerAdapter<T, VH : RecyclerView.ViewHolder>(list: MutableList<T>?) :
    BannerAdapter<T, VH>(list)
