/*
 * Binds and unbinds the view holder's views for ButterKnife. Construction looks up each required
 * view in source by id, checks its type and stores it on the holder. unbind drops the holder and
 * nulls those same fields, and any later unbind throws.
 */
package com.melrefen.airlines.business.coupon

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.zalnolia.melrefen.R

// ButterKnife looks this class up by the holder's binary name plus "_ViewBinding"
class `CouponUsableItemBinder$ViewHolder_ViewBinding`(
    private var target: CouponUsableItemBinder.ViewHolder?,
    source: View?
) :
    Unbinder {
    override fun unbind() {
        // Clearing target first makes a second unbind fail with IllegalStateException.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.topGroup = null
        target.cbCoupon = null
        target.tvTitle = null
        target.tvTitleSub = null
        target.tvFirstParam = null
        target.tvCoreParam = null
        target.couponDescView = null
        target.tvUnAvailHint = null
    }

    init {
        // Runs when ButterKnife.bind(this, itemView) builds this binding inside the holder's init,
        // so the fields are set before the holder's click listeners use them.
        val target = target!!
        // A missing id throws IllegalStateException naming the field in the quoted description,
        // and the typed lookups also fail if the view has a different class.
        target.topGroup = Utils.findRequiredView(source, R.id.ly_title, "field 'topGroup'")
        target.cbCoupon = Utils.findRequiredViewAsType(
            source,
            R.id.cb_coupon_cash,
            "field 'cbCoupon'",
            CheckBox::class.java
        )
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView::class.java)
        target.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tv_title_sub, "field 'tvTitleSub'", TextView::class.java)
        target.tvFirstParam = Utils.findRequiredViewAsType(
            source,
            R.id.tv_first_param,
            "field 'tvFirstParam'",
            TextView::class.java
        )
        target.tvCoreParam = Utils.findRequiredViewAsType(                source,
            R.id.tv_core_param,        "field 'tvCoreParam'",
            TextView::class.java
        )
        target.couponDescView = Utils.findRequiredViewAsType(
            source,
            R.id.ly_coupons_desc,
            "field 'couponDescView'",
            CouponDescView::class.java
        )
        target.tvUnAvailHint = Utils.findRequiredViewAsType(
            source,
            R.id.tv_coupons_unavailable_hint,
            "field 'tvUnAvailHint'",
            TextView::class.java
        )
    }
}
