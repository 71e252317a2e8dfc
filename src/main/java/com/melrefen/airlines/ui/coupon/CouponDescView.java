/*
 * Compound view for a coupon's details: user scope, id, start and end times, and a collapsible
 * range section with an arrow. The constructors inflate coupons_item_desc into this frame, and
 * ButterKnife fills the view fields. Callers then push data in through the setters and read the
 * shown text back through the getters. expandRange, collapseRange and resetRangeState switch the
 * detail text and rotate the arrow. setRangeOnClickListener lets the caller decide when to call
 * them.
 */
package com.melrefen.airlines.ui.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.utils.Html;

public class CouponDescView extends FrameLayout {

    /**
     * Kept for the colour lookups in setCouponDateEnd; it is the context given to the constructor.
     */
    public Context context;

    @BindView(R.id.userScope)
    TextView userScopeView;

    @BindView(R.id.tv_coupon_id)
    TextView tvCouponId;

    @BindView(R.id.tv_coupon_date_start)
    TextView tvCouponDateStart;

    @BindView(R.id.tv_coupon_date_end)
    TextView tvCouponDateEnd;

    @BindView(R.id.ly_range)
    View lyRangeView;

    @BindView(R.id.tv_range)
    TextView tvRange;

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_range_detail)
    TextView tvRangeDetail;

    /**
     * Every constructor ends in the three-argument one, so each path inflates and binds the
     * layout.
     */
    public CouponDescView(Context context) {
        this(context, null);
    }

    public CouponDescView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponDescView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Must run before any setter or getter, since the view fields stay null until ButterKnife
        // binds them.
        initViews();
    }

    // Turns a yyyyMMddHHmm string into "yyyy.MM.dd HH:mm"; empty when it is too short.
    public final String formatDateTime(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {

            // For example, "202403151230" becomes "2024.03.15 12:30". Characters past the twelfth
            // are dropped. A shorter string throws inside substring, the catch below swallows it,
            // and the method returns empty.
            return date.substring(0, 4) + "."
                    + date.substring(4, 6) + "."
                    + date.substring(6, 8) + " "
                    + date.substring(8, 10) + ":"
                    + date.substring(10, 12);

        } catch (Exception e) {

        }
        return "";
    }

    public void collapseRange() {
        tvRangeDetail.setVisibility(View.GONE);
        // Animates the arrow back to 0 degrees over 300 ms; expandRange turns it to 180.
        ivArrow.animate().rotation(0).setDuration(300);
    }

    public void expandRange() {
        tvRangeDetail.setVisibility(View.VISIBLE);
        ivArrow.animate().rotation(180).setDuration(300);
    }

    public final void initViews() {
        View.inflate(getContext(), R.layout.coupons_item_desc, this);
        ButterKnife.bind(this);
    }

    /**
     * Unlike collapseRange, this sets the arrow back instantly with a zero duration and also
     * restores the down-arrow drawable.
     */
    public void resetRangeState() {
        tvRangeDetail.setVisibility(View.GONE);
        ivArrow.setImageResource(wendu.dsbridge.R.drawable.ic_arrow_down_blue);
        ivArrow.animate().rotation(0).setDuration(0);
    }

    public String getCouponDateEnd() {
        // The getters read text back from the views, so the dates come back in the formatted form,
        // not as the raw strings passed in.
        return tvCouponDateEnd.getText().toString();
    }

    public String getCouponDateStart() {
        return tvCouponDateStart.getText().toString();
    }

    public String getCouponId() {
        return tvCouponId.getText().toString();
    }

    public String getRangeDetail() {
        return tvRangeDetail.getText().toString();
    }

    public void setCouponDateEnd(String end, boolean isExpire) {
        tvCouponDateEnd.setText(formatDateTime(end));
        if (isExpire) {
            // isExpire only picks the text colour; the date is formatted the same way either way.
            tvCouponDateEnd.setTextColor(context.getResources().getColor(R.color.coupons_will_expire));
        } else {
            tvCouponDateEnd.setTextColor(context.getResources().getColor(wendu.dsbridge.R.color.melrefen_common__text_color_444D54));
        }
    }

    public void setCouponDateStart(String start) {
        tvCouponDateStart.setText(formatDateTime(start));
    }

    public void setCouponId(String id) {
        tvCouponId.setText(id);
    }

    public void setRangeDetail(String content) {
        if (TextUtils.isEmpty(content)) {
            // Null or empty content hides both the range header and the detail, so there is
            // nothing to tap.
            lyRangeView.setVisibility(View.GONE);
            tvRangeDetail.setVisibility(View.GONE);
        } else {
            lyRangeView.setVisibility(View.VISIBLE);
            // Non-empty content shows the detail already open, whatever the arrow currently shows.
            tvRangeDetail.setVisibility(View.VISIBLE);
            tvRangeDetail.setText(Html.fromHtmlWithBreaks(content));
        }
    }

    public void setRangeOnClickListener(View.OnClickListener listener) {
        // The header carries the detail TextView as its tag, so a shared listener can reach the
        // detail from the clicked view.
        lyRangeView.setTag(tvRangeDetail);
        lyRangeView.setOnClickListener(listener);
    }

    public void setUserScope(String userScope) {
        userScopeView.setText(userScope);
    }
}
