/*
 * Binds one selectable sub-price row in the price page's nested list. The row shows the product
 * name, an info button, up to two rows of benefit texts, the price difference, an optional coupon
 * hint and an activity tag. The row keeps no selection of its own: every row reads the same
 * LiveData position owned by the page. A checked change reports the new position through
 * onPositionSelected and rebinds the previously selected row, so only one row stays checked.
 */
package com.melrefen.airlines.ui.flight.detail.subprice

import com.melrefen.airlines.ui.flight.detail.RightTextItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.common.utils.formatNumberWithSymbol
import com.melrefen.airlines.ui.flight.detail.renderRightTexts
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.melrefen.airlines.ui.flight.result.RecommendActivityTagState
import com.melrefen.airlines.view.RecommendActivityTagView
import com.zalnolia.melrefen.R

class SubpriceItemBinder(
    private val selectedPosition: LiveData<Int>,
    private val onInfoClick: ((Any) -> Unit)?,
    private val onCloseClick: () -> Unit,
    private val onActivityTagClick: (RecommendActivityTagState) -> Unit,
    private val onPositionSelected: (position: Int) -> Unit,
) : ItemViewBinder<FlightPriceItem, SubpriceItemBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: FlightPriceItem) {
        holder.item = item
        // Setting isChecked here can fire the holder's listener. When it turns on, this position
        // already equals the selection, so the listener only reports it again. When it turns off,
        // the selection is another position, so the listener does nothing.
        holder.radioButton.isChecked = selectedPosition.value == holder.bindingAdapterPosition
        holder.productNameView.text = item.productName
        holder.productRightBtn.text = item.productDescName
        // Both visibility states are set on every bind because holders are recycled and would
        // otherwise keep a previous row's state.
        holder.productRightBtn.visibility =
            if (item.productDescName.isNullOrBlank()) View.GONE else View.VISIBLE
        bindSubprices(holder, item)

        holder.priceView.text =
            formatNumberWithSymbol(item.diffAdtPrice, include = true)
        holder.couponHintView.text = item.availableCoupon?.couponDesc
        holder.couponHintView.visibility =
            if (item.availableCoupon == null) View.GONE else View.VISIBLE
        // Tapping the coupon hint calls onCloseClick; the page binder passes its coupon callback
        // in that slot.
        holder.couponHintView.setOnClickListener {
            onCloseClick()
        }
        holder.activityTagView.visibility =
            if (item.recommendActivityTagState == null) View.GONE else View.VISIBLE
        holder.activityTagView.setState(item.recommendActivityTagState)
        holder.activityTagView.setOnActivityItemClick {
            item.recommendActivityTagState?.let {
                onActivityTagClick(it)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(R.layout.flight_subprice_item_3, parent, false),
        )
    }

    /**
     * Lays out only the RightTextItem entries of cardRightTables. One or two entries go on the top
     * row with its arrow, and none hides both rows. Three or more put the first two on top and the
     * rest on the bottom row without the arrow; for example, five entries give indices 0 and 1 on
     * top and 2 to 4 below.
     */
    private fun bindSubprices(holder: ViewHolder, item: FlightPriceItem) {
        val subprices = item.cardRightTables.filterIsInstance<RightTextItem>()
        when (subprices.size) {
            in 1..2 -> {
                holder.bottomTextLayout.visibility = View.GONE

                holder.topTextLayout.visibility = View.VISIBLE
                holder.topNextArrow.visibility = View.VISIBLE
                holder.topLeftLayout.renderRightTexts(subprices)
            }

            0 -> {
                holder.topTextLayout.visibility = View.GONE
                holder.bottomTextLayout.visibility = View.GONE
            }

            else -> {
                holder.topTextLayout.visibility = View.VISIBLE
                holder.bottomTextLayout.visibility = View.VISIBLE
                holder.topNextArrow.visibility = View.GONE
                holder.topLeftLayout.renderRightTexts(subprices.subList(0, 2))
                holder.bottomLeftLayout.renderRightTexts(subprices.subList(2, subprices.size))
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Assigned on every bind, so the click listeners set in init read the item currently shown
         * rather than the one present when the holder was created.
         */
        lateinit var item: FlightPriceItem
        val productNameView: TextView = itemView.findViewById(R.id.productNameView)
        val productRightBtn: TextView = itemView.findViewById(R.id.productRightBtn)
        val rightShowLayout: LinearLayout = itemView.findViewById(R.id.right_show_layout)
        val topNextArrow: ImageView = itemView.findViewById(R.id.top_next_arrow)
        val topTextLayout: ConstraintLayout = itemView.findViewById(R.id.top_text_layout)
        val topLeftLayout: LinearLayout = itemView.findViewById(R.id.top_left_layout)
        val bottomTextLayout: ConstraintLayout = itemView.findViewById(R.id.bottom_text_layout)
        val bottomLeftLayout: LinearLayout = itemView.findViewById(R.id.bottom_left_layout)
        val priceView: TextView = itemView.findViewById(R.id.priceView)
        val couponHintView: TextView = itemView.findViewById(R.id.tv_coupon_hint)
        val radioButton: RadioButton = itemView.findViewById(R.id.radioBtn)
        val activityTagView: RecommendActivityTagView = itemView.findViewById(R.id.activityTagView)

        init {
            itemView.setOnClickListener {
                // The whole row toggles the radio button, and that change drives the selection
                // logic in the listener below.
                radioButton.isChecked = !radioButton.isChecked
            }
            // Non-clickable, so taps on the button fall through to the row's listener and there is
            // a single toggle path.
            radioButton.isClickable = false
            productRightBtn.setOnClickListener {
                onInfoClick?.invoke(item.productRightTables)
            }
            rightShowLayout.setOnClickListener {
                onInfoClick?.invoke(item.basicRightTables)
            }

            radioButton.setOnCheckedChangeListener { _, isChecked ->
                val lastPos = selectedPosition.value ?: -1
                // Unchecking clears the selection only when this row is the selected one; a row
                // unchecked by a rebind after another row was chosen leaves the selection alone.
                if (isChecked) {
                    // The new position is stored before the old row is rebound through the
                    // binder's adapter, so that row already sees the new value and unchecks
                    // itself. Example: with row 1 selected, checking row 3 sets the selection to
                    // 3; rebinding row 1 sets its button to false, and its listener sees 3 != 1
                    // and does nothing.
                    onPositionSelected(bindingAdapterPosition)
                    // 选中时, 取消上一个选择的item
                    if (lastPos == -1 || lastPos == bindingAdapterPosition) {
                        return@setOnCheckedChangeListener
                    }
                    adapter.notifyItemChanged(lastPos)
                } else if (lastPos != -1 && lastPos == bindingAdapterPosition) {
                    // 取消选择
                    onPositionSelected(-1)
                }
            }
        }
    }
}
