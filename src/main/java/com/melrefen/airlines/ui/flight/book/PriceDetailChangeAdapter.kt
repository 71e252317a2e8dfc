/*
 * Binds a list of price entries into rows that show adult, child and baby amounts, with an
 * optional member tip and a collapsible tax panel under each row. Each bind resets the recycled
 * row and creates a PriceTaxDetailsAdapter for that row's nested list, seeded with the adult
 * taxes. It then attaches click handlers only to passenger rows that have taxes and a show text
 * longer than two characters. Tapping such a row loads its tax list and passenger count into the
 * nested adapter through updateData and opens the panel; tapping the open row again closes it. The
 * child and baby constructor flags hide those rows for the whole adapter.
 */
package com.melrefen.airlines.ui.flight.book

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.api.model.order.TaxFareDTO
import com.melrefen.airlines.common.MemberDayActivityUtil
import com.melrefen.airlines.data.model.flight.MemberDayConfig
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils

class PriceDetailChangeAdapter(
    private val context: Context,
    priceDetails: List<BookPriceDetailInfo?>?,
    private val showChildPrice: Boolean,
    private val showBabyPrice: Boolean
) : RecyclerView.Adapter<PriceDetailChangeAdapter.ViewHolder>() {
    private var priceDetails: List<BookPriceDetailInfo?>? = ArrayList()
    private var showMemberTip = false
    private var adultTaxes: List<TaxFareDTO?>? = null
    private var childTaxes: List<TaxFareDTO?>? = null
    private var babyTaxes: List<TaxFareDTO?>? = null
    /**
     * Passenger type of the most recently opened tax panel in any row: 1 adult, 2 child, 3 baby;
     * the click handlers set it and do not clear it when a panel closes.
     */
    private var selectedType = 1
    /**
     * Set true by any row's opening tap and false by any row's closing tap, so it reflects only
     * the most recent tap across all rows.
     */
    private var expanded = false
    private var memberDayConfig: MemberDayConfig? = null
    /**
     * Replaced on every bind of an entry that has any tax list; click handlers use the adapter
     * set on their own row's list.
     */
    private var taxDetailsAdapter: PriceTaxDetailsAdapter? = null


    /**
     * A null priceDetails argument leaves the empty default list in place, so the adapter shows
     * zero rows instead of failing.
     */
    init {
        if (priceDetails != null) {
            this.priceDetails = priceDetails
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.ticket_book__process_2_price_detail_listview__layout,
            parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // priceDetails is only ever assigned a non-null list, so the !! holds for every position
        // RecyclerView asks for.
        val info = priceDetails!![position]
        holder.bind(info, position)
    }

    override fun getItemCount(): Int {
        return if (priceDetails != null) priceDetails!!.size else 0
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val priceNameView: TextView = itemView.findViewById(R.id.tv_priceName)
        val starView: TextView = itemView.findViewById(R.id.tv_price_star)
        val memberTipView: TextView = itemView.findViewById(R.id.tv_ticket_member_tip)
        val adultPriceView: TextView = itemView.findViewById(R.id.tv_priceAdult)
        val childPriceView: TextView = itemView.findViewById(R.id.tv_priceChild)
        val babyPriceView: TextView = itemView.findViewById(R.id.tv_priceBaby)
        val otherDetailLayout: LinearLayout = itemView.findViewById(R.id.ll_other_price_detail)
        val adultPriceRow: LinearLayout = itemView.findViewById(R.id.rl_detail_adult_price)
        val childPriceRow: LinearLayout = itemView.findViewById(R.id.rl_detail_child_price)
        val babyPriceRow: LinearLayout = itemView.findViewById(R.id.rl_detail_baby_price)
        val helpIcon: ImageView = itemView.findViewById(R.id.iv_help)
        val otherDetailList: RecyclerView = itemView.findViewById(R.id.lv_price_other_detail)
        val adultArrowIcon: ImageView = itemView.findViewById(R.id.ic_priceAdult)
        val childArrowIcon: ImageView = itemView.findViewById(R.id.ic_priceChild)
        val babyArrowIcon: ImageView = itemView.findViewById(R.id.ic_priceBaby)
        /**
         * Which passenger panel this row has open: 0 none, 1 adult, 2 child, 3 baby; kept per
         * holder so each row toggles on its own.
         */
        private var openType = 0

        fun bind(info: BookPriceDetailInfo?, position: Int) {
            // A null entry binds nothing and leaves the row's views as they are.
            if (info == null) {
                return
            }
            val priceName = info.priceName
            priceNameView.text = "$priceName"
            adultPriceView.text = "${info.adultShowText}"
            childPriceView.text = "${info.childShowText}"
            babyPriceView.text = "${info.babyShowText}"
            // The member tip appears only when showMemberTip is set and the entry's name equals
            // the item-name-1 string resource; its text formats the member-day tag into the member
            // string.
            if (showMemberTip && context.resources.getString(R.string.ticket_book__process2_price_detail_item_name_1__text) == priceName) {
                memberTipView.visibility = View.VISIBLE
                val string = Utils.getStringFormat(
                    R.string.ticket_book__process2_member,
                    MemberDayActivityUtil.tagOf(memberDayConfig)
                )
                memberTipView.text = string
            } else {
                memberTipView.visibility = View.GONE
            }
            // Holders are recycled, so the panel, open state, backgrounds and the previous entry's
            // click handlers are cleared before this entry sets its own.
            otherDetailLayout.visibility = View.GONE
            openType = 0
            adultPriceRow.background = null
            childPriceRow.background = null
            babyPriceRow.background = null
            adultPriceRow.setOnClickListener(null)
            childPriceRow.setOnClickListener(null)
            babyPriceRow.setOnClickListener(null)
            // A fresh nested adapter is created whenever the entry has any tax list, seeded with
            // the adult taxes and adult count. The click handlers reach it through
            // otherDetailList.adapter and only swap its data. Each handler is attached only when
            // its tax list is non-null, which means this block has run and the later cast finds
            // this adapter.
            if (info.adultTaxs != null || info.childTaxs != null || info.babyTaxs != null) {
                taxDetailsAdapter = PriceTaxDetailsAdapter(
                    info.adultTaxs,
                    context,
                    info.priceAdultNumber
                )
                val manager = LinearLayoutManager(
                    itemView.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                otherDetailList.layoutManager = manager
                otherDetailList.adapter = taxDetailsAdapter
            }
            // A show text of two characters or fewer gets no arrow and no click handler, even when
            // adult taxes exist.
            if (info.adultTaxs != null && info.adultShowText.length > 2) {
                adultTaxes = info.adultTaxs
                adultArrowIcon.visibility = View.VISIBLE
                adultArrowIcon.setImageResource(R.drawable.ic_arrow_down_gray)
                // Tapping the already open adult row collapses the panel; in any other state the
                // tap loads the adult taxes, points only the adult arrow up and shows the panel.
                // Example: with the child panel open (openType 2), an adult tap sets openType 1,
                // loads info.adultTaxs with priceAdultNumber and turns the child arrow down.
                adultPriceRow.setOnClickListener { v ->
                    if (openType == 1) {
                        openType = 0
                        expanded = false
                        adultArrowIcon.setImageResource(R.drawable.ic_arrow_down_gray)
                        otherDetailLayout.visibility = View.GONE
                    } else {
                        openType = 1
                        expanded = true
                        selectedType = 1
                        (otherDetailList.adapter as PriceTaxDetailsAdapter).updateData(
                            info.adultTaxs,
                            info.priceAdultNumber
                        )
                        adultArrowIcon.setImageResource(R.drawable.ic_arrow_up_gray)
                        childArrowIcon.setImageResource(R.drawable.ic_arrow_down_gray)
                        babyArrowIcon.setImageResource(R.drawable.ic_arrow_down_gray)
                        otherDetailLayout.visibility = View.VISIBLE
                    }
                }
            } else {
                // INVISIBLE rather than GONE keeps the arrow's layout space.
                adultArrowIcon.visibility = View.INVISIBLE
            }
            if (info.childTaxs != null && info.childShowText.length > 2) {
                childTaxes = info.childTaxs
                childArrowIcon.visibility = View.VISIBLE
                childArrowIcon.setImageResource(R.drawable.ic_arrow_down_gray)
                // Same toggle as the adult row, using openType 2 with the child taxes and child
                // count.
                childPriceRow.setOnClickListener { v ->
                    if (openType == 2) {
                        openType = 0
                        expanded = false
                        childArrowIcon.setImageResource(R.drawable.ic_arrow_down_gray)
                        otherDetailLayout.visibility = View.GONE
                    } else {
                        openType = 2
                        expanded = true
                        selectedType = 2
                        (otherDetailList.adapter as PriceTaxDetailsAdapter).updateData(
                            info.childTaxs,
                            info.priceChildNumber
                        )
                        adultArrowIcon.setImageResource(R.drawable.ic_arrow_down_gray)
                        childArrowIcon.setImageResource(R.drawable.ic_arrow_up_gray)
                        babyArrowIcon.setImageResource(R.drawable.ic_arrow_down_gray)
                        otherDetailLayout.visibility = View.VISIBLE
                    }
                }
            } else {
                childArrowIcon.visibility = View.INVISIBLE
            }
            // showChildPrice is fixed for the adapter, so a row hidden here never has to be made
            // visible again on a later bind.
            if (!showChildPrice) {
                childPriceRow.visibility = View.GONE
            }
            // The baby row gets an arrow and a click handler only when baby prices are shown at
            // all; otherwise the whole row is removed.
            if (showBabyPrice) {
                if (info.babyTaxs != null && info.babyShowText.length > 2) {
                    babyTaxes = info.babyTaxs
                    babyArrowIcon.visibility = View.VISIBLE
                    babyArrowIcon.setImageResource(R.drawable.ic_arrow_down_gray)
                    // Same toggle as the adult row, using openType 3 with the baby taxes and baby
                    // count.
                    babyPriceRow.setOnClickListener { v ->
                        if (openType == 3) {
                            openType = 0
                            expanded = false
                            babyArrowIcon.setImageResource(R.drawable.ic_arrow_down_gray)
                            otherDetailLayout.visibility = View.GONE
                        } else {
                            openType = 3
                            expanded = true
                            selectedType = 3
                            (otherDetailList.adapter as PriceTaxDetailsAdapter).updateData(
                                info.babyTaxs,
                                info.priceBabyNumber
                            )
                            adultArrowIcon.setImageResource(R.drawable.ic_arrow_down_gray)
                            childArrowIcon.setImageResource(R.drawable.ic_arrow_down_gray)
                            babyArrowIcon.setImageResource(R.drawable.ic_arrow_up_gray)
                            otherDetailLayout.visibility = View.VISIBLE
                        }
                    }
                } else {
                    babyArrowIcon.visibility = View.INVISIBLE
                }
            } else {
                babyPriceRow.visibility = View.GONE
            }
        }
    }

    companion object
}
