/*
 * Binds each usable-coupon row in a multitype list and routes taps on it to listeners.
 * onBindViewHolder writes the item's state into the row: background, check box or passenger
 * marker, text paragraphs and scope view. The ViewHolder keeps the last bound state. Its click
 * handlers read that state, send taps to passengerListener, and flip the scope-expansion flag in
 * place.
 */
package com.melrefen.airlines.ui.coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.hnairlib.utils.Utils
import wendu.dsbridge.R

class CouponUsableItemBinder(
    private val selectMode: Boolean,
    private val eventListener: CouponEventListener,
    private val passengerListener: CouponToPassengerListener
) : ItemViewBinder<CouponItemState, CouponUsableItemBinder.ViewHolder>() {

    /**
     * The item id comes from the hash of the coupon id, so one coupon keeps the same id across
     * rebinds.
     */
    override fun getItemId(item: CouponItemState): Long = item.coupon.couponid.hashCode().toLong()

    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(com.zalnolia.melrefen.R.layout.coupons_item_avail, group, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CouponItemState) {

        val coupon = item.coupon
        // Stored first so the holder's click handlers act on the item now shown in this row.
        holder.state = item

        val enable = item.enable
        // Example: an enabled coupon with system "2" and type "2" gets the cash background; system
        // "2" with any other type gets the new background; any other system gets the normal one. A
        // disabled coupon always gets the unavailable background, whatever its system or type.
        if (enable) {
            if (coupon.system == "2")
                if (coupon.type == "2") {
                    holder.topGroup.setBackgroundResource(R.drawable.bg_coupon_item_cash_normal)
                } else {
                    holder.topGroup.setBackgroundResource(R.drawable.bg_coupon_item_new)
                }
            else
                holder.topGroup.setBackgroundResource(R.drawable.bg_coupon_item_normal)
        } else {
            holder.topGroup.setBackgroundResource(R.drawable.bg_coupon_item_unavailable)
        }

        holder.cbCoupon.isEnabled = enable
        holder.passengerIndexView.isEnabled = enable

        // Worked out once and used by both display modes below.
        val selected = item.isSelectedOrBound()
        // mode select
        if (selectMode) {
            holder.cbCoupon.visibility = View.VISIBLE
            holder.cbCoupon.isChecked = selected
            holder.passengerIndexView.visibility = View.GONE
            holder.selectedFlag.visibility = View.GONE
        } else {
            holder.cbCoupon.visibility = when {
                selected -> View.GONE
                else -> View.VISIBLE
            }
            holder.passengerIndexView.visibility = when {
                selected -> View.VISIBLE
                else -> View.GONE
            }
            // passengerIndex is zero-based and is shown one-based: index 0 shows "1". The text is
            // set even while the view is hidden.
            holder.passengerIndexView.text = (item.passengerIndex + 1).toString()
            holder.selectedFlag.visibility = when {
                selected -> View.VISIBLE
                else -> View.GONE
            }
        }

        holder.tvTitle.text = coupon.subtypeName
        if (coupon.exclusiveDescription.isNullOrBlank()) {
            // INVISIBLE rather than GONE keeps the subtitle's space, so the title row keeps its
            // height.
            holder.tvTitleSub.visibility = View.INVISIBLE
        } else {
            holder.tvTitleSub.text = coupon.exclusiveDescription
            holder.tvTitleSub.visibility = View.VISIBLE
        }

        holder.tvCoreParam.text = coupon.coreParagraph
        // The core paragraph is always shown, even when blank, unlike the three paragraphs below.
        holder.tvCoreParam.visibility = View.VISIBLE

        holder.tvFirstParam.text = coupon.firstParagraph
        holder.tvFirstParam.visibility = if (coupon.firstParagraph.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        holder.tvSecondParam.text = coupon.secondParagraph
        holder.tvSecondParam.visibility = if (coupon.secondParagraph.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        holder.tvThridParam.text = coupon.thirdParagraph
        holder.tvThridParam.visibility = if (coupon.thirdParagraph.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        holder.couponDescView.setUserScope(coupon.userScopeDesc)
        holder.couponDescView.setCouponId(coupon.couponid)
        holder.couponDescView.setCouponDateStart(coupon.startdate)
        holder.couponDescView.setCouponDateEnd(coupon.expirationdate, coupon.willExpire)
        holder.couponDescView.setRangeDetail(coupon.scopeDesc)
        // expandScope lives on the item, so a recycled row gets back the expanded or collapsed
        // look of the item bound to it.
        if (item.expandScope) {
            holder.couponDescView.expandRange()
        } else {
            holder.couponDescView.collapseRange()
        }
        // The tip shows only for a disabled item with a non-blank tip. The text is set in every
        // case.
        holder.unusableTipView.isVisible = !item.unusableTip.isNullOrBlank() && !item.enable
        holder.unusableTipView.text = item.unusableTip
    }

    /**
     * An inner class, so the click handlers can reach the binder's listeners.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Assigned on every bind. A click before the first bind would throw, because the lateinit
         * value is not yet set.
         */
        lateinit var state: CouponItemState

        @BindView(com.zalnolia.melrefen.R.id.ly_title)
        lateinit var topGroup: View

        @BindView(com.zalnolia.melrefen.R.id.cb_layout)
        lateinit var cbLayout: View

        @BindView(com.zalnolia.melrefen.R.id.cb_coupon_cash)
        lateinit var cbCoupon: CheckBox

        @BindView(com.zalnolia.melrefen.R.id.passengerIndexView)
        lateinit var passengerIndexView: TextView

        @BindView(com.zalnolia.melrefen.R.id.selectedFlag)
        lateinit var selectedFlag: View

        @BindView(com.zalnolia.melrefen.R.id.tv_title)
        lateinit var tvTitle: TextView

        @BindView(com.zalnolia.melrefen.R.id.tv_title_sub)
        lateinit var tvTitleSub: TextView

        @BindView(com.zalnolia.melrefen.R.id.tv_first_param)
        lateinit var tvFirstParam: TextView

        @BindView(com.zalnolia.melrefen.R.id.tv_second_param)
        lateinit var tvSecondParam: TextView

        @BindView(com.zalnolia.melrefen.R.id.tv_thrid_param)
        lateinit var tvThridParam: TextView

        @BindView(com.zalnolia.melrefen.R.id.tv_core_param)
        lateinit var tvCoreParam: TextView

        @BindView(com.zalnolia.melrefen.R.id.ly_coupons_desc)
        lateinit var couponDescView: CouponDescView

        @BindView(com.zalnolia.melrefen.R.id.unusableTipView)
        lateinit var unusableTipView: TextView

        init {
            // Must run before the lines below, which use the bound views.
            ButterKnife.bind(this, itemView)
            // The check box does not toggle itself; its checked state changes only in
            // onBindViewHolder.
            cbCoupon.isClickable = false
            itemView.setOnClickListener(this::onContentClick)
            cbLayout.setOnClickListener(this::onCbLayoutClick)
            couponDescView.setRangeOnClickListener(this::onRangeToggleClick)
        }

        /**
         * An enabled coupon is passed to passengerListener. A disabled one shows its tip as a
         * toast, or does nothing when the tip is null.
         */
        private fun onContentClick(view: View) {
            if (state.enable) {
                passengerListener.onCouponClicked(state)
            } else {
                state.unusableTip?.let { Utils.showToast(it) }
            }
        }

        /**
         * Same handling as a tap on the row content.
         */
        private fun onCbLayoutClick(view: View) {
            if (state.enable) {
                passengerListener.onCouponClicked(state)
            } else {
                state.unusableTip?.let { Utils.showToast(it) }
            }
        }

        /**
         * Flips the stored flag and updates the view directly, without a rebind. The event
         * listener is told only on expand, with the row's current adapter position.
         */
        private fun onRangeToggleClick(view: View) {
            state.expandScope = !state.expandScope
            if (state.expandScope) {
                couponDescView.expandRange()
                eventListener.onCouponEvent(state.coupon, adapterPosition)
            } else {
                couponDescView.collapseRange()
            }
        }
    }
}
