/*
 * Shows rule tables in a RecyclerView as a popup, with up to three radio tabs (refund/change,
 * baggage and the section after them) that jump to and track their sections. bindItems first
 * records anchor items, then shows only the tabs whose anchor exists, hiding the whole group when
 * at most one does. Checking a tab bolds it and scrolls its anchor to the top. The scroll listener
 * maps the first visible item back to a tab and checks it with the listener detached, so this does
 * not scroll again. The three anchor fields are the state shared by indexing, tab clicks and
 * scroll syncing.
 */
package com.melrefen.airlines.ui.rightv2

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RadioGroup.OnCheckedChangeListener
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.ui.flight.detail.RightView
import com.melrefen.airlines.ui.rightv2.module.RightTableAdvance
import com.melrefen.airlines.ui.rightv2.module.RightTableAdvanceType
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.base.CommonPopup

class RightPopupV2 @JvmOverloads constructor(context: Context, withCloseBtn: Boolean = true) :
    CommonPopup(context, R.layout.ticket_book__right_popup_v2),
    OnCheckedChangeListener {

    /**
     * Anchors are matched against adapter items with equals, both in the scroll listener's when
     * and in indexOf.
     */
    private var refundChangeItem: Any? = null
    private var baggageItem: Any? = null
    private var nextItem: Any? = null

    var recyclerView: RecyclerView = popupView.findViewById(R.id.recyclerView)
    var headerLayout: ConstraintLayout = popupView.findViewById(R.id.clHeader)
    var titleView: TextView = popupView.findViewById(coil.gif.R.id.title)
    var subNameView: TextView = popupView.findViewById(R.id.subNameView)
    /**
     * Its adapter's items list is what the scroll listener and tab selection index into.
     */
    private var rightView: RightView = RightView(recyclerView, false, withCloseBtn)
    private val typeGroup: RadioGroup = popupView.findViewById(R.id.rg_right_type)
    val refundChangeButton: RadioButton = popupView.findViewById(R.id.rb_right_type_0)
    val baggageButton: RadioButton = popupView.findViewById(R.id.rb_right_type_1)
    val nextButton: RadioButton = popupView.findViewById(R.id.rb_right_type_2)

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            val index = layoutManager?.findFirstVisibleItemPosition() ?: 0
            if (index < 0) return
            val item = rightView.adapter.items[index]
            // The tab changes only when the first visible row is itself an anchor; rows between
            // anchors keep the current tab. Adapter items are non-null, so an unset null anchor
            // never matches.
            val typeId = when (item) {
                // Child positions 0, 1 and 2 must be the refund/change, baggage and next buttons,
                // in the same order as the ids in updateTypeSelection.
                refundChangeItem -> typeGroup.getChildAt(0).id
                baggageItem -> typeGroup.getChildAt(1).id
                nextItem -> typeGroup.getChildAt(2).id
                else -> null
            }
            val checkedId = typeGroup.checkedRadioButtonId
            if (typeId != null && checkedId != typeId) {
                // Without detaching, check() would call onCheckedChanged, which scrolls to the
                // anchor and fights the user's scroll.
                typeGroup.setOnCheckedChangeListener(null) // 防止重复响应
                typeGroup.check(typeId)
                updateTypeSelection(typeGroup, typeId, false)
                typeGroup.setOnCheckedChangeListener(this@RightPopupV2)
            }
        }
    }

    init {
        popupView.findViewById<View>(R.id.closeBtn).setOnClickListener { dismiss() }
        typeGroup.setOnCheckedChangeListener(this)
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun setSubName(subName: String?) {
        subNameView.text = subName
        subNameView.visibility = if (subName.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun bindItems(items: List<Any?>) {
        indexAdvanceItems(items)
        // Counts the anchors found, which is the number of tabs shown.
        var count = 0
        if (refundChangeItem == null) {
            refundChangeButton.visibility = View.GONE
        } else {
            refundChangeButton.visibility = View.VISIBLE
            count += 1
        }
        if (baggageItem == null) {
            baggageButton.visibility = View.GONE
        } else {
            count += 1
            baggageButton.visibility = View.VISIBLE
        }
        if (nextItem == null) {
            nextButton.visibility = View.GONE
        } else {
            count += 1
            nextButton.visibility = View.VISIBLE
        }
        // With zero or one tab the bar is hidden, and if a refund/change or baggage table exists,
        // every RightTableAdvance is flagged blank before display.
        if (count <= 1) {
            typeGroup.visibility = View.GONE
            if (refundChangeItem != null || baggageItem != null) {
                items.filterIsInstance<RightTableAdvance>().forEach {
                    it.blank = true
                }
            }
            rightView.setItems(items.filterNotNull().toMutableList())
            return
        }
        typeGroup.visibility = View.VISIBLE
        rightView.setItems(items.filterNotNull().toMutableList())
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        updateTypeSelection(group, checkedId, true)
    }

    /**
     * startIndex ends just past the last refund/change or baggage table and its rows. Example: a
     * table at index 2 with 3 rows for the default passenger type gives 2 + 3 + 1 = 6, so nextItem
     * = items[6]. With no tables, startIndex stays 0 and the first item becomes nextItem.
     */
    private fun indexAdvanceItems(items: List<Any?>) {
        var startIndex = 0
        items.forEachIndexed { index, item ->
            if (item is RightTableAdvance) {
                when (item.tableType) {
                    RightTableAdvanceType.REFUND_CHANGE -> {
                        refundChangeItem = item
                        // Rows are counted from the default passenger type's list only; a missing
                        // entry counts as 0.
                        startIndex = index + (item.data[item.defaultPassengerType]?.size ?: 0) + 1
                        nextItem = null
                    }
                    RightTableAdvanceType.BAGGAGE -> {
                        baggageItem = item
                        startIndex = index + (item.data[item.defaultPassengerType]?.size ?: 0) + 1
                        nextItem = null
                    }
                    else -> Unit
                }
            }
        }
        // When startIndex reaches past the list, nextItem keeps whatever it held before: null if a
        // table was found, otherwise its earlier value.
        if (startIndex < items.size) {
            nextItem = items[startIndex]
        }
    }

    private fun updateTypeSelection(
        group: RadioGroup,
        @IdRes checkedId: Int,
        withScroll: Boolean,
    ) {
        for (i in 0 until group.childCount) {
            // Every child of the group must be a RadioButton, or this cast throws.
            val button = group.getChildAt(i) as RadioButton
            if (button.id == checkedId) {
                button.setTypeface(null, Typeface.BOLD)
                button.setTextColor(
                    context.getColor(wendu.dsbridge.R.color.common_btn_background_red)
                )
                // withScroll is true only for checks that come through onCheckedChanged; the
                // scroll listener passes false so the list is not moved under the user.
                if (withScroll) {
                    val item = when (checkedId) {
                        R.id.rb_right_type_0 -> refundChangeItem
                        R.id.rb_right_type_1 -> baggageItem
                        R.id.rb_right_type_2 -> nextItem
                        else -> null
                    }
                    if (item != null) {
                        // Offset 0 puts the anchor row at the top of the list.
                        val index = rightView.adapter.items.indexOf(item)
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                        layoutManager?.scrollToPositionWithOffset(index, 0)
                    }
                }
            } else {
                button.setTypeface(null, Typeface.NORMAL)
                button.setTextColor(
                    context.getColor(wendu.dsbridge.R.color.melrefen_common__card_color_646464)
                )
            }
        }
    }
}
