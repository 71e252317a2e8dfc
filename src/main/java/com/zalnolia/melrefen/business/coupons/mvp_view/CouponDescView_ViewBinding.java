/*
 * ButterKnife binding for CouponDescView: it assigns the view's fields from its inflated children
 * and clears them again on unbind. Each lookup is required, so a missing id or a wrong view type
 * fails at once, with the field name in the message.
 */
package com.zalnolia.melrefen.business.coupons.mvp_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class CouponDescView_ViewBinding implements Unbinder {
    private CouponDescView target;

    /**
     * Looks each id up within source; the string argument names the field in the error reported
     * when the view is absent or of the wrong type.
     */
    public CouponDescView_ViewBinding(CouponDescView target, View source) {
        this.target = target;

        target.tvCouponId = Utils.findRequiredViewAsType(source, R.id.tv_coupon_id, "field 'tvCouponId'", TextView.class);
        target.tvCouponDateStart = Utils.findRequiredViewAsType(source, R.id.tv_coupon_date_start, "field 'tvCouponDateStart'", TextView.class);
        target.tvCouponDateEnd = Utils.findRequiredViewAsType(source, R.id.tv_coupon_date_end, "field 'tvCouponDateEnd'", TextView.class);
        target.lyRangeView = Utils.findRequiredView(source, R.id.ly_range, "field 'lyRangeView'");
        target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.tvRangeDetail = Utils.findRequiredViewAsType(source, R.id.tv_range_detail, "field 'tvRangeDetail'", TextView.class);
    }

    /**
     * May be called only once; a second call finds target already null and throws.
     */
    @Override
    public void unbind() {
        CouponDescView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping target first makes a repeat call fail. The fields below are then nulled, so the
        // view no longer holds its children through them.
        this.target = null;

        target.tvCouponId = null;
        target.tvCouponDateStart = null;
        target.tvCouponDateEnd = null;
        target.lyRangeView = null;
        target.tvRange = null;
        target.ivArrow = null;
        target.tvRangeDetail = null;
    }
}
