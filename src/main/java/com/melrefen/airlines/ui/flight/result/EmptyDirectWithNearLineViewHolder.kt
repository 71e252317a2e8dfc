/*
 * Holds the image, message and button views of the empty-state row. ButterKnife.bind in init fills
 * the @BindView fields from the given view, so they are usable only once construction finishes.
 */
package com.melrefen.airlines.ui.flight.result

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.zalnolia.melrefen.R

class EmptyDirectWithNearLineViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @BindView(R.id.messageImageView)
    lateinit var messageImageView: ImageView

    @BindView(R.id.messageTextView)
    lateinit var messageTextView: TextView

    @BindView(R.id.buttonTextView)
    lateinit var buttonTextView: TextView

    init {
        ButterKnife.bind(this, view)
    }
}
