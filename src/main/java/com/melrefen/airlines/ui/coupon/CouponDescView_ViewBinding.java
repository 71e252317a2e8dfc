package com.melrefen.airlines.ui.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

/**
 * Binds CouponDescView's children by id, looking them up in the view passed as source.
 */
public class CouponDescView_ViewBinding implements Unbinder {

    public CouponDescView target;

    @UiThread
    public CouponDescView_ViewBinding(CouponDescView target, View source) {
        this.target = target;

        target.userScopeView = Utils.c(source, R.id.userScope, "field 'userScopeView'", TextView.class);
        target.tvCouponId = Utils.c(source, R.id.tv_coupon_id, "field 'tvCouponId'", TextView.class);
        target.tvCouponDateStart = Utils.c(source, R.id.tv_coupon_date_start, "field 'tvCouponDateStart'", TextView.class);
        target.tvCouponDateEnd = Utils.c(source, R.id.tv_coupon_date_end, "field 'tvCouponDateEnd'", TextView.class);
        // findRequiredView throws when the id is missing, naming the field from the given string.
        // The inflated layout must therefore contain ly_range.
        target.lyRangeView = Utils.findRequiredView(source, R.id.ly_range, "field 'lyRangeView'");
        target.tvRange = Utils.c(source, R.id.tv_range, "field 'tvRange'", TextView.class);
        target.ivArrow = Utils.c(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.tvRangeDetail = Utils.c(source, R.id.tv_range_detail, "field 'tvRangeDetail'", TextView.class);

    }

}
