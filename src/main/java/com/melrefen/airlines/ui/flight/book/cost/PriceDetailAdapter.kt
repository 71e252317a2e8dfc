/*
 * Binds a list of price rows, each showing a name and the adult, child and baby amounts, with an
 * optional member-day tag and a collapsible panel that lists the tax items of one column.
 * onCreateViewHolder stores the parent's context, and bind reads it for string resources and for
 * building the tax adapter. Each bind resets the row, gives the row's inner list a
 * PriceTaxDetailsAdapter when any tax list exists, and attaches click handlers that refill that
 * adapter and flip the arrows. Which column is open is tracked per holder. The adapter-level
 * selection and tax fields are overwritten by whichever row was bound or clicked last.
 */
package com.melrefen.airlines.ui.flight.book.cost

import com.melrefen.airlines.api.model.order.TaxFareDTO
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.common.MemberDayActivityUtil
import com.melrefen.airlines.data.model.flight.MemberDayConfig
import com.melrefen.airlines.ui.flight.book.BookPriceDetailInfo
import com.melrefen.airlines.ui.flight.book.PriceTaxDetailsAdapter
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils

/**
 * Lists one price row per BookPriceDetailInfo; each row can open a tax breakdown for its adult,
 * child or baby column. Each holder tracks its own open column and uses the tax adapter set on
 * its own list.
 */
class PriceDetailAdapter : RecyclerView.Adapter<PriceDetailAdapter.ViewHolder>() {

    /**
     * Enables the member tag check in bind; while false the tag is always hidden.
     */
    private var memberDay: Boolean = false

    /**
     * Only passed to MemberDayActivityUtil.tagOf to build the member tag text; it may be null.
     */
    private var memberDayConfig: MemberDayConfig? = null

    /**
     * Set to 1, 2 or 3 when any row opens its adult, child or baby panel; the close test reads the
     * holder's openColumn instead.
     */
    private var selectedIndex: Int = 0
    /**
     * Set true on open and false on close by any row; the close test reads the panel's visibility
     * instead.
     */
    private var expanded: Boolean = false

    /**
     * Each bind of a row with a qualifying column overwrites these, so they hold the last bound
     * row's lists; the click handlers pass info's lists directly.
     */
    private var adultTaxes: List<TaxFareDTO?>? = null
    private var childTaxes: List<TaxFareDTO?>? = null
    private var babyTaxes: List<TaxFareDTO?>? = null
    /**
     * When false, bind removes every row's baby column with GONE and attaches no baby handler.
     */
    private var showBaby: Boolean = false

    /**
     * While null the adapter reports zero rows, so the non-null assertion in onBindViewHolder is
     * only reached once a list is present.
     */
    private var items: List<BookPriceDetailInfo>? = null

    /**
     * Replaced on every bind that has tax data, so it refers to the adapter of the last bound row
     * rather than to any particular row.
     */
    private var taxAdapter: PriceTaxDetailsAdapter? = null

    /**
     * Set in onCreateViewHolder; RecyclerView creates a holder before binding it, so the value is
     * present by the time bind reads it.
     */
    private lateinit var context: Context

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items!![position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ticket_book__process_2_price_detail_listview__layout, parent, false)
        return ViewHolder(view)
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var priceName = itemView.findViewById<TextView>(R.id.tv_priceName)
        var priceStar = itemView.findViewById<TextView>(R.id.tv_price_star) // *
        var memberTip = itemView.findViewById<TextView>(R.id.tv_ticket_member_tip) //  会员xx折标识
        var adultPrice = itemView.findViewById<TextView>(R.id.tv_priceAdult)
        var childPrice = itemView.findViewById<TextView>(R.id.tv_priceChild)
        var babyPrice = itemView.findViewById<TextView>(R.id.tv_priceBaby)
        var otherDetailLayout = itemView.findViewById<LinearLayout>(R.id.ll_other_price_detail)
        var adultDetailLayout = itemView.findViewById<LinearLayout>(R.id.rl_detail_adult_price)
        var childDetailLayout = itemView.findViewById<LinearLayout>(R.id.rl_detail_child_price)
        var babyDetailLayout = itemView.findViewById<LinearLayout>(R.id.rl_detail_baby_price)
        var helpIcon = itemView.findViewById<ImageView>(R.id.iv_help)

        var otherDetailList = itemView.findViewById<RecyclerView>(R.id.lv_price_other_detail)
        var adultArrow = itemView.findViewById<ImageView>(R.id.ic_priceAdult)
        var childArrow = itemView.findViewById<ImageView>(R.id.ic_priceChild)
        var babyArrow = itemView.findViewById<ImageView>(R.id.ic_priceBaby)

        /**
         * Column whose panel this holder last opened: 0 none, 1 adult, 2 child, 3 baby. bind does
         * not reset it, so the close tests also require a visible panel; for example a holder
         * recycled with 1 has its panel hidden by bind, so the next adult click opens instead of
         * closing.
         */
        private var openColumn = 0

        /**
         * 供内部使用
         */
        fun bind(info: BookPriceDetailInfo?, position: Int) {
            // A null item leaves the recycled views showing whatever they held before.
            if (info == null) {
                return
            }

            val priceDetailName = info.priceName
            priceName.text = "$priceDetailName"
            adultPrice.text = "${info.adultShowText}"
            childPrice.text = "${info.childShowText}"
            babyPrice.text = "${info.babyShowText}"

            // This adapter never shows the star.
            priceStar.visibility = View.GONE

            if (memberDay) {
                // The tag appears only on the row whose name equals this string resource.
                val noRefind = context.resources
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

            // A recycled holder may carry an open panel, backgrounds and listeners from its
            // previous item, so all are cleared before the columns are set up again.
            otherDetailLayout.visibility = View.GONE

            adultDetailLayout.background = null
            childDetailLayout.background = null
            babyDetailLayout.background = null
            adultDetailLayout.setOnClickListener(null)
            childDetailLayout.setOnClickListener(null)
            babyDetailLayout.setOnClickListener(null)

            // The inner list starts with the adult taxes and adult count. When all three lists are
            // null the holder keeps the list adapter from its previous item, but no listener is
            // attached that would use it.
            if (info.adultTaxs != null || info.childTaxs != null || info.babyTaxs != null) {
                taxAdapter = PriceTaxDetailsAdapter(info.adultTaxs, context,
                        info.priceAdultNumber)
                val layoutManager =
                    LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
                otherDetailList.layoutManager = layoutManager
                otherDetailList.adapter = taxAdapter
            }
            // A column is expandable only with a tax list and a display text longer than two
            // characters; a text of two characters or fewer gets no arrow and no click. A listener
            // is attached only when its list is non-null, so the block above has already set
            // this row's list adapter, which the cast in the handler depends on.
            if (info.adultTaxs != null && info.adultShowText.length > 2) {
                adultTaxes = info.adultTaxs
                adultArrow.visibility = View.VISIBLE
                adultArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                adultDetailLayout.setOnClickListener {
                    // Clicking the open adult column closes it; any other state, including another
                    // open column, switches the panel to adult.
                    if (otherDetailLayout.visibility == View.VISIBLE && openColumn == 1) {
                        expanded = false
                        adultArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                        otherDetailLayout.visibility = View.GONE
                    } else {
                        expanded = true
                        selectedIndex = 1
                        openColumn = 1
                        (otherDetailList.adapter as PriceTaxDetailsAdapter).updateData(info.adultTaxs, info.priceAdultNumber)
                        // Only the opened column's arrow points up; for example opening adult
                        // while child is open turns child's arrow down and adult's up.
                        adultArrow.setImageResource(R.drawable.ic_arrow_up_gray)
                        childArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                        babyArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                        otherDetailLayout.visibility = View.VISIBLE
                    }
                }
            } else {
                // INVISIBLE keeps the arrow's space in the layout, unlike GONE.
                adultArrow.visibility = View.INVISIBLE
            }

            if (info.childTaxs != null && info.childShowText.length > 2) {
                childTaxes = info.childTaxs
                childArrow.visibility = View.VISIBLE
                childArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                childDetailLayout.setOnClickListener {
                    // Same toggle as the adult column, keyed on 2.
                    if (otherDetailLayout.visibility == View.VISIBLE && openColumn == 2) {
                        expanded = false
                        childArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                        otherDetailLayout.visibility = View.GONE
                    } else {
                        expanded = true
                        selectedIndex = 2
                        openColumn = 2
                        (otherDetailList.adapter as PriceTaxDetailsAdapter).updateData(info.childTaxs, info.priceChildNumber)
                        adultArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                        childArrow.setImageResource(R.drawable.ic_arrow_up_gray)
                        babyArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                        otherDetailLayout.visibility = View.VISIBLE
                    }
                }
            } else {
                childArrow.visibility = View.INVISIBLE
            }
            if (showBaby) {
                if (info.babyTaxs != null && info.babyShowText.length > 2) {
                    babyTaxes = info.babyTaxs
                    babyArrow.visibility = View.VISIBLE
                    babyArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                    babyDetailLayout.setOnClickListener {
                        // Same toggle as the adult column, keyed on 3.
                        if (otherDetailLayout.visibility == View.VISIBLE && openColumn == 3) {
                            expanded = false
                            babyArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                            otherDetailLayout.visibility = View.GONE
                        } else {
                            expanded = true
                            selectedIndex = 3
                            openColumn = 3
                            (otherDetailList.adapter as PriceTaxDetailsAdapter).updateData(info.babyTaxs, info.priceBabyNumber)
                            adultArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                            childArrow.setImageResource(R.drawable.ic_arrow_down_gray)
                            babyArrow.setImageResource(R.drawable.ic_arrow_up_gray)
                            otherDetailLayout.visibility = View.VISIBLE
                        }
                    }
                } else {
                    babyArrow.visibility = View.INVISIBLE
                }
            } else {
                // With the baby column removed, only the adult and child columns can open the
                // panel.
                babyDetailLayout.visibility = View.GONE
            }
        }
    }

    companion object
}
