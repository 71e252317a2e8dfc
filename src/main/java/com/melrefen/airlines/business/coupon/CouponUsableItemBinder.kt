/*
 * Binds selectable coupon rows to a CouponSelection that all rows share. Each bind derives the
 * background, the checkbox state and the hints from that selection. Tapping a row changes the
 * selection and rebinds the whole adapter, so every row's enabled state stays in step. Expanding a
 * row's range detail reports its position to the listener so that the list can scroll to it.
 */
package com.melrefen.airlines.business.coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.repo.response.CouponInfo
import com.zalnolia.melrefen.R

class CouponUsableItemBinder(
    private val selection: CouponSelection,
    private val listener: CouponPositionListener
) : ItemViewBinder<CouponInfo, CouponUsableItemBinder.ViewHolder>() {
    /**
     * The stable id comes from couponid's hash, so coupons whose couponid hashes are equal share
     * an id.
     */
    override fun getItemId(item: CouponInfo) = item.couponid.hashCode().toLong()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.coupons_item_avail, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CouponInfo) {
        val viewHolder = holder
        val coupon = item
        viewHolder.coupon = coupon

        // System 2 with type 2 gets the cash background, system 2 with any other type gets the new
        // one, and everything else gets the normal one.
        if ("2" == coupon.system) {
            if ("2" == coupon.type) {
                viewHolder.topGroup!!.setBackgroundResource(R.drawable.bg_coupon_item_cash_normal)
            } else {
                viewHolder.topGroup!!.setBackgroundResource(R.drawable.bg_coupon_item_new)
            }
        } else {
            viewHolder.topGroup!!.setBackgroundResource(R.drawable.bg_coupon_item_normal)
        }


        // Example: when the selection is full and this coupon is neither selected nor exclusive,
        // the checkbox is disabled and the unavailable background replaces the one set above. That
        // override relies on the base background being set first on every bind.
        val selected = selection.isSelected(coupon)
        val exclusive = selection.isExclusive(coupon)
        // 已选择中或者未选中且未选满
        if (selected || exclusive || selection.hasRoom()) {
            viewHolder.cbCoupon!!.isEnabled = true
        } else {
            viewHolder.cbCoupon!!.isEnabled = false
            viewHolder.topGroup!!.setBackgroundResource(R.drawable.bg_coupon_item_unavailable)
        }
        // 选中
        viewHolder.cbCoupon!!.isChecked = selected

        // 独占的优惠券显不展示提示语
        if (exclusive) {
            viewHolder.tvUnAvailHint!!.visibility = View.GONE
        } else {
            viewHolder.tvUnAvailHint!!.visibility = View.VISIBLE
        }
        viewHolder.tvTitle!!.text = coupon.subtypeName

        // 是否展示描述
        val desc = coupon.exclusiveDescription
        // A blank or null description hides the subtitle, so a recycled row never keeps an earlier
        // coupon's text.
        if (!desc.isNullOrBlank()) {
            viewHolder.tvTitleSub!!.text = desc
            viewHolder.tvTitleSub!!.visibility = View.VISIBLE
        } else {
            viewHolder.tvTitleSub!!.visibility = View.GONE
        }
        viewHolder.tvFirstParam!!.visibility = View.VISIBLE
        viewHolder.tvCoreParam!!.visibility = View.VISIBLE
        viewHolder.tvFirstParam!!.text = coupon.firstParagraph
        viewHolder.tvCoreParam!!.text = coupon.coreParagraph

        viewHolder.couponDescView!!.run {
            setCouponId(coupon.couponid)
            setCouponDateStart(coupon.startdate)
            setCouponDateEnd(coupon.expirationdate, coupon.willExpire)
            setRangeDetail(coupon.scopeDesc)
            // Called after the new data is set on every bind, so recycled rows are reset too.
            resetRangeDetail()
        }
    }

    /**
     * Declared inner so click handling can reach the binder's selection, listener and adapter.
     * coupon is set on each bind before the row can be tapped.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var coupon: CouponInfo

        @BindView(R.id.ly_title)
        @JvmField
        var topGroup: View? = null

        @BindView(R.id.cb_coupon_cash)
        @JvmField
        var cbCoupon: CheckBox? = null

        @BindView(R.id.tv_coupons_unavailable_hint)
        @JvmField
        var tvUnAvailHint: TextView? = null

        @BindView(R.id.tv_title)
        @JvmField
        var tvTitle: TextView? = null

        @BindView(R.id.tv_title_sub)
        @JvmField
        var tvTitleSub: TextView? = null

        @BindView(R.id.tv_first_param)
        @JvmField
        var tvFirstParam: TextView? = null

        @BindView(R.id.tv_core_param)
        @JvmField
        var tvCoreParam: TextView? = null

        @BindView(R.id.ly_coupons_desc)
        @JvmField
        var couponDescView: CouponDescView? = null

        init {
            ButterKnife.bind(this, itemView)
            // The checkbox ignores direct taps; a tap on the whole row toggles it.
            cbCoupon!!.isClickable = false
            itemView.setOnClickListener {
                val isChecked = !cbCoupon!!.isChecked
                cbCoupon!!.isChecked = isChecked
                if (isChecked) {
                    // If the coupon is not exclusive and the selection has room, the other
                    // selections are cleared first; otherwise select is called without clearing.
                    if ( !selection.isExclusive(coupon) && selection.hasRoom() ) {
                        // 清除其它优惠券
                        selection.clearOthers()
                    }
                    selection.select(coupon)
                } else { // 取消选择
                    selection.deselect(coupon)
                }
                // Rebinds every row, because one change can enable or disable the others.
                adapter.notifyDataSetChanged()
            }
            couponDescView!!.setRangeOnClickListener { v ->
                val tag = v.tag as TextView
                if (tag.visibility == View.GONE) {
                    couponDescView!!.expandRangeDetail()
                    listener.onPositionSelected(adapterPosition)
                } else {
                    couponDescView!!.collapseRangeDetail()
                }
            }
        }
    }
}
