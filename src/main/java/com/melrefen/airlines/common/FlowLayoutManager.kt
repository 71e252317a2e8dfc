package com.melrefen.airlines.common

import android.content.Context
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

/**
 * A RecyclerView layout that flows its items left to right and wraps them onto new rows (tags,
 * chips). With [autoMeasure] the list measures to its content, so it can sit in a wrap_content
 * dialog.
 */
class FlowLayoutManager(context: Context, private val autoMeasure: Boolean) :
    FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {

    init {
        justifyContent = JustifyContent.FLEX_START
    }

    override fun isAutoMeasureEnabled(): Boolean = autoMeasure
}
