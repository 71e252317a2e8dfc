/*
 * Binding class for CouponDescView. The constructor looks up each child of source by id and stores
 * it in the matching field of target. Every field is type-checked except the range header, which
 * stays a plain View. ButterKnife.bind in CouponDescView.initViews runs it after inflating the
 * layout. unbind() clears every field and its own reference to the target, so later calls on the
 * view's setters would hit null fields.
 */
package com.melrefen.airlines.ui.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class CouponDescView_ViewBinding implements Unbinder {

    public CouponDescView target;

    @UiThread
    public CouponDescView_ViewBinding(CouponDescView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted field name goes into that message.
        target.userScopeView = Utils.findRequiredViewAsType(source, R.id.userScope, "field 'userScopeView'", TextView.class);
        target.tvCouponId = Utils.findRequiredViewAsType(source, R.id.tv_coupon_id, "field 'tvCouponId'", TextView.class);
        target.tvCouponDateStart = Utils.findRequiredViewAsType(source, R.id.tv_coupon_date_start, "field 'tvCouponDateStart'", TextView.class);
        target.tvCouponDateEnd = Utils.findRequiredViewAsType(source, R.id.tv_coupon_date_end, "field 'tvCouponDateEnd'", TextView.class);
        target.lyRangeView = Utils.findRequiredView(source, R.id.ly_range, "field 'lyRangeView'");
        target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.tvRangeDetail = Utils.findRequiredViewAsType(source, R.id.tv_range_detail, "field 'tvRangeDetail'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CouponDescView target = this.target;
        // A second unbind() fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer holds the view even while the fields
        // below are reset.
        this.target = null;

        target.userScopeView = null;
        target.tvCouponId = null;
        target.tvCouponDateStart = null;
        target.tvCouponDateEnd = null;
        target.lyRangeView = null;
        target.tvRange = null;
        target.ivArrow = null;
        target.tvRangeDetail = null;
    }

}
