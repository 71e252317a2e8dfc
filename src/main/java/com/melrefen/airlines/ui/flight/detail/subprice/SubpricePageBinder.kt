/*
 * Shows the price-choice page for one fare: a header with the base price or a benefit-choice
 * label, a nested list of the fare's sub items, a total price and an optional add-to-cart button.
 * Each holder owns a MutableLiveData selected index that it shares with the child binders. A child
 * selection writes that index and refreshes the total, and the add-to-cart tap reads it to pick
 * the sub item to report, falling back to the fare itself. Binding must assign item and reset the
 * index before the total is computed.
 */
package com.melrefen.airlines.ui.flight.detail.subprice

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.common.utils.formatStringWithSymbol
import com.melrefen.airlines.data.model.flight.FlightPriceType
import com.melrefen.airlines.data.model.flight.hasChooseRightTable
import com.melrefen.airlines.data.model.flight.hasSubprice
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.melrefen.airlines.ui.flight.result.RecommendActivityTagState
import com.melrefen.airlines.view.DashedLineDecoration
import com.melrefen.airlines.view.RecommendActivityTagView
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.dpToPx

class SubpricePageBinder(
    private val onInfoClick: ((Any?) -> Unit)?,
    private val onItemSelected: (item: FlightPriceItem) -> Unit,
    private val onCloseClick: () -> Unit,
    private val onCouponClick: () -> Unit,
    private val onActivityTagClick: (RecommendActivityTagState) -> Unit,
    private val addCartVisible: Boolean,
) : ItemViewBinder<FlightPriceItem, SubpricePageBinder.Holder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val view = inflater.inflate(
            R.layout.flight_subprice_page,
            parent,
            false,
        )
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, item: FlightPriceItem) {
        holder.item = item
        // 如果有选择权益的类型，则初始默认选择第一个
        val isChooseRightType =
            item.subItems.any { it.priceType == FlightPriceType.CHOOSE_BENEFIT }
        // The index lives in the recycled holder, so it is reset on every bind. Fares with any
        // CHOOSE_BENEFIT sub item start with index 0 selected; all others start with nothing
        // selected (-1).
        holder.selectedPosition.value = if (isChooseRightType) 0 else -1

        holder.familyNameView.text = item.let {
            // Fares with a benefit choice show their product name; the rest show a fixed dialog
            // title.
            if (isChooseRightType) {
                it.productName
            } else {
                holder.itemView.context.getString(R.string.flight_choose_price_dialog_title)
            }
        }

        //有价格表，就只显示主舱价格，隐藏“选择权益”文字
        if (item.pricePoint.hasSubprice()) {
            // When hasSubprice is true, only the base option name and price are shown, and the
            // benefit label and divider are hidden.
            holder.basicPriceGroup.visibility = View.VISIBLE
            holder.nameView.text = item.pricePoint.optionTitle
            // A null or empty adult price shows "--" instead of a formatted value.
            if (item.pricePoint.adtPrice.isNullOrEmpty()) {
                holder.priceView.text = "--"
            } else {
                holder.priceView.text =
                    formatStringWithSymbol(item.pricePoint.adtPrice, false)
            }
            holder.dividerName.visibility = View.GONE
            holder.divider.visibility = View.GONE
        } else if (item.pricePoint.hasChooseRightTable()) {
            // 显示“选择权益”文字，同时隐藏主舱价格
            holder.basicPriceGroup.visibility = View.GONE
            // When hasChooseRightTable is true instead, the base price group is hidden and the
            // divider shows the choose-benefit label.
            holder.dividerName.text =
                holder.itemView.context.getString(R.string.ticket_book__right_choose)
            holder.dividerName.visibility = View.VISIBLE
            holder.divider.visibility = View.VISIBLE
        } else {
            // 兜底
            holder.basicPriceGroup.visibility = View.VISIBLE
            holder.dividerName.visibility = View.GONE
            holder.divider.visibility = View.GONE
        }

        // The whole nested list is replaced, so a full refresh is used, and the children rebind
        // against the index set above.
        holder.adapter.items = item.subItems
        holder.adapter.notifyDataSetChanged()
        // Runs after item and the index are set, because updateSelectedPrice reads both.
        holder.updateSelectedPrice(holder.selectedPosition.value ?: -1)
        holder.activityTagView.visibility =
            if (item.recommendActivityTagState == null) View.GONE else View.VISIBLE
        holder.activityTagView.setState(item.recommendActivityTagState)
        holder.activityTagView.setOnActivityItemClick {
            item.recommendActivityTagState?.let {
                onActivityTagClick(it)
            }
        }
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var item: FlightPriceItem
        val closeButton: ImageView = itemView.findViewById(R.id.closeBtn)
        val familyNameView: TextView = itemView.findViewById(R.id.familyNameView)
        val basicPriceGroup: View = itemView.findViewById(R.id.basicPriceGroup)
        val nameView: TextView = itemView.findViewById(R.id.nameView)
        val priceView: TextView = itemView.findViewById(R.id.priceView)

        val activityTagView: RecommendActivityTagView = itemView.findViewById(R.id.activityTagView)
        val dividerName: TextView = itemView.findViewById(R.id.dividerName)
        val divider: ImageView = itemView.findViewById(R.id.divider)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
        val addCartButton: Button = itemView.findViewById(R.id.addCartBtn)
        val totalPrice: TextView = itemView.findViewById(R.id.totalPrice)

        val adapter = MultiTypeAdapter()
        /**
         * Shared with every child binder created below; -1 means no sub item is chosen.
         */
        val selectedPosition = MutableLiveData<Int>(-1)

        init {
            // Fixed when the holder is created, because addCartVisible is a constructor value of
            // the binder.
            addCartButton.visibility = if (addCartVisible) View.VISIBLE else View.GONE
            addCartButton.setOnClickListener {
                val index = selectedPosition.value ?: -1
                // getOrNull turns -1 or an index past the end of the list into null, so the fare
                // itself is reported. Example: index -1 sends the parent item, and index 1 with
                // three sub items sends the second one.
                val selected = item.subItems.getOrNull(index) ?: item
                onItemSelected(selected)
            }
            closeButton.setOnClickListener {
                onCloseClick()
            }
            recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            recyclerView.addItemDecoration(
                DashedLineDecoration(8.dpToPx().toFloat(), 8.dpToPx().toFloat())
            )
            // Both child binders are registered for FlightPriceItem, and the linker picks one per
            // item by its type field: 4 and any unlisted value go to SubpriceItemBinder, and 6
            // goes to ChooseRightItemBinder. Sub-price rows receive the coupon callback as their
            // onCloseClick, and their selection callback stores the index and refreshes the total.
            adapter.register(FlightPriceItem::class)
                .to(
                    SubpriceItemBinder(
                        selectedPosition = selectedPosition,
                        onInfoClick = onInfoClick,
                        onCloseClick = onCouponClick,
                        onActivityTagClick = onActivityTagClick,
                        onPositionSelected = {
                            selectedPosition.value = it
                            updateSelectedPrice(it)
                        },
                    ),
                    ChooseRightItemBinder(
                        selectedPosition = selectedPosition,
                        onRightClick = onInfoClick
                    )
                )
                .withKotlinClassLinker { _, item ->
                    //这里是用于map数据对应的子项显示类
                    when (item.type) {
                        4 -> SubpriceItemBinder::class
                        6 -> ChooseRightItemBinder::class
                        else -> SubpriceItemBinder::class
                    }
                }
            recyclerView.adapter = adapter
        }

        /**
         * Shows the adult price of the sub item at index, or the fare's own price when the index
         * is out of range or that sub item has no price. Example: index 2 with a null sub price
         * falls back to the parent price. The first character is then drawn at 60% size; the
         * emptiness check is needed because setSpan over 0..1 would throw on an empty string.
         */
        fun updateSelectedPrice(index: Int) {
            val price = item.subItems.getOrNull(index)?.pricePoint?.adtPrice?.let {
                formatStringWithSymbol(it, false)
            } ?: formatStringWithSymbol(item.pricePoint.adtPrice, false)

            val priceText = SpannableString(price)
            if (priceText.isNotEmpty()) {
                val textSizeColorSpan = RelativeSizeSpan(0.6f)
                priceText.setSpan(textSizeColorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            totalPrice.text = priceText
        }

    }

}
