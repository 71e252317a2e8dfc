/*
 * Builds the trips list as one ConcatAdapter: a header view, the body adapter, then a footer view,
 * with view types shared rather than isolated.
 */
package com.melrefen.airlines.ui.trips

import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

fun buildConcatAdapter(
    header: View,
    body: RecyclerView.Adapter<RecyclerView.ViewHolder>,
    footer: View,
): ConcatAdapter {
    // View types are shared across the concatenated adapters.
    val config = ConcatAdapter.Config.Builder()
        .setIsolateViewTypes(false)
        .build()
    return ConcatAdapter(
        config,
        TripSectionAdapter(header, VIEW_TYPE_TRIPS_HEADER),
        body,
        TripSectionAdapter(footer, VIEW_TYPE_TRIPS_FOOTER),
    )
}

/**
 * The header and footer get distinct negative view types, so they never share a holder pool with
 * each other.
 */
private const val VIEW_TYPE_TRIPS_HEADER: Int = -2
private const val VIEW_TYPE_TRIPS_FOOTER: Int = -3
