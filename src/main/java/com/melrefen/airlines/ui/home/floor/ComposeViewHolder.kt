/*
 * Wraps a ComposeView as a RecyclerView row so binders can set its content.
 */
package com.melrefen.airlines.ui.home.floor

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

class ComposeViewHolder(
    val composeView: ComposeView
) : RecyclerView.ViewHolder(composeView)
