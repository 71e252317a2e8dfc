package com.melrefen.airlines.business.passenger

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.melrefen.airlines.repo.request.AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo
import com.zalnolia.hnairlib.component.BasePopupWindow
import com.zalnolia.melrefen.R

/**
 * Wheel of a passenger's other saved documents (by number) for the older passenger editor; confirm
 * hands the chosen card to [onConfirm] and closes. Built on the same layout as
 * [com.melrefen.airlines.ui.passenger.ChooseCardDialog].
 */
class OtherCardsPopup(
    context: Context,
    private val cards: List<FavorPassengerCardInfo>,
    private val onConfirm: (FavorPassengerCardInfo?) -> Unit,
) : BasePopupWindow(), WheelPicker.OnWheelChangeListener {

    private var selectedIndex = 0
    private val wheelPicker: WheelPicker

    init {
        contentView = View.inflate(context, R.layout.ticket_book__passenger_info_wheel__popup_select_id_card, null)
        wheelPicker = contentView.findViewById(R.id.wheel_picker)
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable(0xB0000000.toInt()))
        wheelPicker.setData(cards.map { it.idNo.orEmpty() })
        wheelPicker.setOnWheelChangeListener(this)
        contentView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            onConfirm(cards.getOrNull(selectedIndex))
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tv_return).setOnClickListener { dismiss() }
    }

    /** Puts the wheel on [card]; an unknown or null card leaves it on the first row. */
    fun setData(card: FavorPassengerCardInfo?) {
        selectedIndex = cards.indexOf(card).coerceAtLeast(0)
        wheelPicker.setSelectedItemPosition(selectedIndex)
    }

    override fun onWheelScrolled(offset: Int) {
    }

    override fun onWheelSelected(position: Int) {
        selectedIndex = position
    }

    override fun onWheelScrollStateChanged(state: Int) {
    }
}
