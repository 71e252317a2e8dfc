/*
 * Fills every view field of the coupon row's ViewHolder by id lookup in the row view.
 * ButterKnife.bind finds this class by the holder's binary name plus "_ViewBinding" and calls this
 * two-argument constructor. Each required lookup fails with a message naming the field when the id
 * is missing. The typed lookups also fail when the view is not of the expected class.
 */
package com.melrefen.airlines.ui.coupon

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.zalnolia.melrefen.R

class `CouponUsableItemBinder$ViewHolder_ViewBinding` @UiThread constructor(
    target: CouponUsableItemBinder.ViewHolder,
    source: View
) : Unbinder {
    /**
     * Does nothing, so the holder's fields keep their views after unbinding.
     */
    override fun unbind() {
    }

    init {
        target.topGroup = Utils.findRequiredView(source, R.id.ly_title, "field 'topGroup'")
        target.cbLayout = Utils.findRequiredView(source, R.id.cb_layout, "field 'cbLayout'")
        // The typed lookup checks the view's class, so a layout that puts another widget under
        // this id fails here rather than at first use.
        target.cbCoupon = Utils.findRequiredViewAsType(
            source, R.id.cb_coupon_cash, "field 'cbCoupon'",
            CheckBox::class.java
        )
        target.passengerIndexView = Utils.findRequiredViewAsType(
            source, R.id.passengerIndexView, "field 'passengerIndexView'",
            TextView::class.java
        )
        target.selectedFlag = Utils.findRequiredView(source, R.id.selectedFlag, "field 'selectedFlag'")
        target.tvTitle = Utils.findRequiredViewAsType(
            source, R.id.tv_title, "field 'tvTitle'",
            TextView::class.java
        )
        target.tvTitleSub = Utils.findRequiredViewAsType(
            source, R.id.tv_title_sub, "field 'tvTitleSub'",
            TextView::class.java
        )
        target.tvFirstParam = Utils.findRequiredViewAsType(
            source, R.id.tv_first_param, "field 'tvFirstParam'",
            TextView::class.java
        )
        target.tvSecondParam = Utils.findRequiredViewAsType(
            source, R.id.tv_second_param, "field 'tvSecondParam'",
            TextView::class.java
        )
        target.tvThridParam = Utils.findRequiredViewAsType(
            source, R.id.tv_thrid_param, "field 'tvThridParam'",
            TextView::class.java
        )
        target.tvCoreParam = Utils.findRequiredViewAsType(
            source, R.id.tv_core_param, "field 'tvCoreParam'",
            TextView::class.java
        )
        target.couponDescView = Utils.findRequiredViewAsType(
            source, R.id.ly_coupons_desc, "field 'couponDescView'",
            CouponDescView::class.java
        )
        target.unusableTipView = Utils.findRequiredViewAsType(
            source, R.id.unusableTipView, "field 'unusableTipView'",
            TextView::class.java
        )
    }
}
