/*
 * Shows a full-size popup with a wheel listing the idNo of each card and returns the chosen card.
 * The wheel's positions match the indexes in cards, so selectedIndex, updated by onWheelSelected
 * or selectCard, points straight into the list. Confirm passes cards[selectedIndex] to onConfirm
 * and dismisses the popup; return only dismisses it.
 */
package com.melrefen.airlines.ui.passenger

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.melrefen.airlines.data.model.passenger.PassengerIdCard
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.component.BasePopupWindow

class ChooseCardDialog(
    private val context: Context,
    private val cards: List<PassengerIdCard>,
    private val onConfirm: (PassengerIdCard) -> Unit
) : BasePopupWindow(), WheelPicker.OnWheelChangeListener {

    /**
     * Starts at 0, so confirming without scrolling picks the first card; confirm therefore needs a
     * non-empty cards list.
     */
    private var selectedIndex: Int = 0
    private var wheelPicker: WheelPicker
    private var confirmView: TextView
    private var returnView: TextView

    init {
        contentView = View.inflate(
            context,
            com.zalnolia.melrefen.R.layout.ticket_book__passenger_info_wheel__popup_select_id_card,
            null
        ).apply {
            animation = AnimationUtils.loadAnimation(
                this.context,
                wendu.dsbridge.R.anim.ticket_book__popup__show
            )
        }
        wheelPicker = contentView.findViewById(R.id.wheel_picker)
        confirmView = contentView.findViewById(R.id.tv_confirm)
        returnView = contentView.findViewById(R.id.tv_return)
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.MATCH_PARENT
        isFocusable = true
        animationStyle = wendu.dsbridge.R.style.melrefen_common__popup_showstyle
        // Outside taps don't dismiss; the two buttons below close the popup.
        isOutsideTouchable = false
        // The constructor color is replaced at once by the common__forty_transparent resource
        // color.
        setBackgroundDrawable(
            ColorDrawable(0xB0000000.toInt()).apply {
                color = context.resources.getColor(wendu.dsbridge.R.color.common__forty_transparent)
            }
        )
        // 将数据转换为列表
        val data = arrayListOf<String>()
        // Order is kept so wheel position i shows cards[i].
        for (i in 0 until cards.size) {
            data.add(cards[i].idNo)
        }
        wheelPicker.setData(data)
        // 设置默认选中的项
        wheelPicker.setSelectedItemPosition(selectedIndex)
        // 监听器
        wheelPicker.setOnWheelChangeListener(this)
        // 点击确定
        confirmView.setOnClickListener {
            // Reads the last index stored by onWheelSelected or selectCard.
            val card = cards[selectedIndex]
            onConfirm(card)
            dismiss()
        }
        returnView.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Required by OnWheelChangeListener; scroll offsets and scroll states are not used.
     */
    override fun onWheelScrolled(offset: Int) {
    }

    override fun onWheelSelected(position: Int) {
        selectedIndex = position
    }

    override fun onWheelScrollStateChanged(state: Int) {

    }

    /**
     * Finds the card by equality, taking the first match, and moves the wheel to it so the display
     * and selectedIndex agree.
     */
    fun selectCard(card: PassengerIdCard) {
        cards.indexOf(card).let {
            selectedIndex = it
            wheelPicker.setSelectedItemPosition(it)
        }
    }
}
