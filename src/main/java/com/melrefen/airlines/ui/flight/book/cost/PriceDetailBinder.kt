/*
 * Renders one price row per BookPriceDetailInfo for a multitype list, with each column able to
 * open a panel listing its tax items. Constructor flags decide whether the star and the member tag
 * may show, whether the baby column exists, and whether arrows of columns without details keep
 * their space. The open state and tax lists live in each ViewHolder, and bind resets the open
 * state first, so clicks in one row change only that row's views and fields.
 */
package com.melrefen.airlines.ui.flight.book.cost

import com.melrefen.airlines.api.model.order.TaxFareDTO
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.common.MemberDayActivityUtil
import com.melrefen.airlines.data.model.flight.MemberDayConfig
import com.melrefen.airlines.ui.flight.book.BookPriceDetailInfo
import com.melrefen.airlines.ui.flight.book.PriceTaxDetailsAdapter
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils

/**
 * The flags are fixed per binder instance; memberDayConfig is used only to build the member tag
 * text.
 */
class PriceDetailBinder(
        private val showStar: Boolean = false,
        private val showMemberTip: Boolean = false,
        private val showBaby: Boolean = false,
        private val showExpand: Boolean = false,
        private var memberDayConfig: MemberDayConfig? = null,
) : ItemViewBinder<BookPriceDetailInfo, PriceDetailBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: BookPriceDetailInfo) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = inflater.inflate(
                R.layout.ticket_book__process_2_price_detail_listview__layout,
                parent,
                false
        )
        return ViewHolder(view)
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val priceName: TextView = itemView.findViewById(R.id.tv_priceName)
        val priceStar: TextView = itemView.findViewById(R.id.tv_price_star) // *
        val memberTip: TextView = itemView.findViewById(R.id.tv_ticket_member_tip) //  会员xx折标识
        val adultPrice: TextView = itemView.findViewById(R.id.tv_priceAdult)
        val childPrice: TextView = itemView.findViewById(R.id.tv_priceChild)
        val babyPrice: TextView = itemView.findViewById(R.id.tv_priceBaby)
        val otherDetailLayout: LinearLayout = itemView.findViewById(R.id.ll_other_price_detail)
        val adultDetailLayout: LinearLayout = itemView.findViewById(R.id.rl_detail_adult_price)
        val childDetailLayout: LinearLayout = itemView.findViewById(R.id.rl_detail_child_price)
        val babyDetailLayout: LinearLayout = itemView.findViewById(R.id.rl_detail_baby_price)
        val helpIcon: ImageView = itemView.findViewById(R.id.iv_help)

        val otherDetailList: RecyclerView = itemView.findViewById(R.id.lv_price_other_detail)
        val adultArrow: ImageView = itemView.findViewById(R.id.ic_priceAdult)
        val childArrow: ImageView = itemView.findViewById(R.id.ic_priceChild)
        val babyArrow: ImageView = itemView.findViewById(R.id.ic_priceBaby)

        /**
         * 0 none, 1 adult, 2 child, 3 baby; together with expanded it decides whether a click
         * closes the panel or switches it to another column.
         */
        private var selectedIndex: Int = 0
        /**
         * True while this row's panel is open; bind resets it along with selectedIndex because
         * bind also hides the panel.
         */
        private var expanded: Boolean = false

        /**
         * Lists handed to updateData on click; each is set only when its column qualifies in bind
         * and is read when the click happens.
         */
        private var adultTaxes: List<TaxFareDTO?>? = null
        private var childTaxes: List<TaxFareDTO?>? = null
        private var babyTaxes: List<TaxFareDTO?>? = null

        /**
         * This holder's own inner-list adapter, replaced on each bind that has any tax list.
         */
        private var taxAdapter: PriceTaxDetailsAdapter? = null

        fun bind(info: BookPriceDetailInfo) {
            val priceDetailName = info.priceName
            priceName.text = priceDetailName
            adultPrice.text = info.adultShowText
            childPrice.text = info.childShowText
            babyPrice.text = info.babyShowText

            if (showStar) {
                // The star shows only when the name equals either of these two string resources.
                val noRefind = itemView.context.resources
                        .getString(R.string.ticket_book__process2_price_detail_item_name_1__text)
                val safaRefind = itemView.context.resources.getString(
                        R.string.ticket_book__process2_price_detail_item_name_3_anbao__text
                )
                if (noRefind != priceDetailName && safaRefind != priceDetailName) {
                    priceStar.visibility = View.GONE
                } else {
                    priceStar.visibility = View.VISIBLE
                }
            } else {
                priceStar.visibility = View.GONE
            }

            if (showMemberTip) { // 会员活动 会员xx折 标识
                // The tag appears only on the row whose name equals this resource, and only when
                // showMemberTip is set.
                val noRefind = itemView.context.resources
                        .getString(R.string.ticket_book__process2_price_detail_item_name_1__text)
                if (noRefind == priceDetailName) {
                    memberTip.visibility = View.VISIBLE
                    memberTip.text = Utils.getStringFormat(R.string.ticket_book__process2_member,
                            MemberDayActivityUtil.tagOf(memberDayConfig))
                } else {
                    memberTip.visibility = View.GONE
                }
            } else {
                memberTip.visibility = View.GONE
            }
            // Panel closed and state cleared so a recycled holder starts with no open column.
            otherDetailLayout.visibility = View.GONE
            expanded = false
            selectedIndex = 0

            // Backgrounds and listeners left by a previous item are removed before the columns are
            // set up again.
            adultDetailLayout.background = null
            childDetailLayout.background = null
            babyDetailLayout.background = null
            adultDetailLayout.setOnClickListener(null)
            childDetailLayout.setOnClickListener(null)
            babyDetailLayout.setOnClickListener(null)

            // Created with the adult taxes and count first; when all three lists are null the
            // previous adapter stays, but no listener is attached that would use it.
            if (info.adultTaxs != null || info.childTaxs != null || info.babyTaxs != null) {
                taxAdapter = PriceTaxDetailsAdapter(info.adultTaxs, itemView.context, info.priceAdultNumber)
                val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
                otherDetailList.layoutManager = layoutManager
                otherDetailList.adapter = taxAdapter
            }
            // A column opens only with a tax list and a display text longer than two characters;
            // for example a two-character text gets no arrow and no click.
            if (info.adultTaxs != null && info.adultShowText.length > 2) {
                adultTaxes = info.adultTaxs
                adultArrow.visibility = View.VISIBLE
                adultArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                adultDetailLayout.setOnClickListener {
                    // Closes only when adult is the open column; with child open (selectedIndex 2)
                    // the click switches the panel to adult.
                    if (expanded && selectedIndex == 1) {
                        expanded = false
                        adultArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                        otherDetailLayout.visibility = View.GONE
                    } else {
                        expanded = true
                        selectedIndex = 1
                        // taxAdapter is non-null here, because this listener is only set when
                        // adultTaxs is non-null, and that also creates the adapter above.
                        taxAdapter?.updateData(adultTaxes, info.priceAdultNumber)
                        // Only the opened column's arrow points up; the other two are reset down.
                        adultArrow.setImageResource(R.drawable.ic_arrow_up_gray)
                        childArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                        babyArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                        otherDetailLayout.visibility = View.VISIBLE
                    }
                }
            } else {
                // With showExpand the arrow keeps its space as INVISIBLE; otherwise GONE removes
                // it from the layout.
                if (showExpand) {
                    adultArrow.visibility = View.INVISIBLE
                } else {
                    adultArrow.visibility = View.GONE
                }
            }
            if (info.childTaxs != null && info.childShowText.length > 2) {
                childTaxes = info.childTaxs
                childArrow.visibility = View.VISIBLE
                childArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                childDetailLayout.setOnClickListener {
                    // Same toggle as the adult column, keyed on 2.
                    if (expanded && selectedIndex == 2) {
                        expanded = false
                        childArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                        otherDetailLayout.visibility = View.GONE
                    } else {
                        expanded = true
                        selectedIndex = 2
                        taxAdapter?.updateData(childTaxes, info.priceChildNumber)
                        adultArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                        childArrow.setImageResource(R.drawable.ic_arrow_up_gray)
                        babyArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                        otherDetailLayout.visibility = View.VISIBLE
                    }
                }
            } else {
                if (showExpand) {
                    childArrow.visibility = View.INVISIBLE
                } else {
                    childArrow.visibility = View.GONE
                }
            }
            if (showBaby) {
                if (info.babyTaxs != null && info.babyShowText.length > 2) {
                    babyTaxes = info.babyTaxs
                    babyArrow.visibility = View.VISIBLE
                    babyArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                    babyDetailLayout.setOnClickListener {
                        // Same toggle as the adult column, keyed on 3.
                        if (expanded && selectedIndex == 3) {
                            expanded = false
                            babyArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                            otherDetailLayout.visibility = View.GONE
                        } else {
                            expanded = true
                            selectedIndex = 3
                            taxAdapter?.updateData(babyTaxes, info.priceBabyNumber)
                            adultArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                            childArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                            babyArrow.setImageResource(R.drawable.ic_arrow_up_gray)
                            otherDetailLayout.visibility = View.VISIBLE
                        }
                    }
                } else {
                    if (showExpand) {
                        babyArrow.visibility = View.INVISIBLE
                    } else {
                        babyArrow.visibility = View.GONE
                    }
                }
            } else {
                // Without showBaby the baby column is removed, so only the adult and child columns
                // can open the panel.
                babyDetailLayout.visibility = View.GONE
            }
        }
    }

    companion object
}
