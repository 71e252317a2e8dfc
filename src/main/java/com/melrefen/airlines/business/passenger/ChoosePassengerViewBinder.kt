/*
 * Renders each passenger row in a MultiType list, showing a selected mark when the row's item
 * equals an entry in the passengers list. When a non-favored item matches, the entry's id choice
 * and index are copied onto the item, and the item replaces that entry in the list. Clicks on a
 * row are throttled and passed on with the row's adapter position and its bound wrapper.
 */
package com.melrefen.airlines.business.passenger

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.jakewharton.rxbinding.view.RxView
import com.zalnolia.melrefen.R
import java.util.concurrent.TimeUnit

class ChoosePassengerViewBinder(
    private val englishNameFirst: Boolean,
    private val passengers: List<PassengerInfoWrapper>?,
    val onPassengerClick: (Int, PassengerInfoWrapper) -> Unit
) : ItemViewBinder<PassengerInfoWrapper, ChoosePassengerViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view =
            inflater.inflate(R.layout.ticket_book__add_passenger__item_passenger, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PassengerInfoWrapper) {
        // The holder keeps the item from its latest bind, so a reused holder's click handler
        // reports the row it now shows.
        holder.wrapper = item
        // Stays false when passengers is null or no entry equals the item.
        var selected = false
        // Stop at the first matching selected passenger and carry its id choice over.
        run loop@{
            passengers?.forEachIndexed { index, wrap ->
                if (wrap == item) {
                    selected = true
                    // The copy and the list replacement run only when isFavored is exactly false.
                    if (item.isFavored == false) {
                        // Id type and id are carried over only when the item has a selectedCard,
                        // but the index is copied in either case.
                        if (item.selectedCard != null) {
                            item.selectedIdType = wrap.selectedIdType
                            item.selectedId = wrap.selectedId
                        }
                        item.selectedIndex = wrap.selectedIndex
                        (passengers as MutableList<PassengerInfoWrapper>)[index] = item
                    }
                    // Leaving the run block means only the first equal entry is used, even if
                    // later entries also match.
                    return@loop
                }
            }
        }
        holder.selectedTag!!.isVisible = selected
        // The self passenger always shows the fixed string resource, whatever its names are.
        if (item.passenger.self) {
            holder.name!!.setText(R.string.ticket_book__add_passenger__my_text)
        } else {
            // With englishNameFirst true and fullNameEn "", takeIf gives null, so fullNameCn is
            // shown.
            holder.name!!.text =
                if (englishNameFirst)
                    item.passenger.fullNameEn?.takeIf { !TextUtils.isEmpty(it) }
                        ?: item.passenger.fullNameCn
                else
                    item.passenger.fullNameCn?.takeIf { !TextUtils.isEmpty(it) }
                        ?: item.passenger.fullNameEn
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.tv_passenger_name)
        @JvmField
        var name: TextView? = null

        @BindView(R.id.iv_selected)
        @JvmField
        var selectedTag: ImageView? = null

        /**
         * The click handler reads this field, so it must be assigned by a bind before it is read.
         */
        lateinit var wrapper: PassengerInfoWrapper

        init {
            ButterKnife.bind(this, view)
            // Only the first click in each 600 ms window gets through, and adapterPosition is read
            // when the click happens, not when the holder is built.
            RxView.clicks(view).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe {
                    onPassengerClick(adapterPosition, wrapper)
                }
        }
    }

}
