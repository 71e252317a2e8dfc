/*
 * Coupon detail panel that inflates its layout into itself and offers setters for the id, the
 * validity dates and a collapsible range text, with an arrow that turns as the range opens or
 * closes. Dates arrive as digit strings and are reformatted for display. An empty range hides the
 * whole range row.
 */
package com.zalnolia.melrefen.business.coupons.mvp_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnolia.melrefen.R;

public class CouponDescView extends FrameLayout {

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
    private Context context;

    public CouponDescView(Context context) {
        this(context, null);
    }

    public CouponDescView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here; inflation must come before ButterKnife.bind, since binding
     * looks the views up among the inflated children.
     */
    public CouponDescView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(getContext(), R.layout.coupons_item_desc, this);
        ButterKnife.bind(this);
    }

    public void setCouponId(String couponId) {
        tvCouponId.setText(couponId);
    }

    public String getCouponId() {
        return tvCouponId.getText().toString();
    }

    public void setCouponDateStart(String dateStart) {
        tvCouponDateStart.setText(formatDate(dateStart));
    }

    public String getCouponDateStart() {
        return tvCouponDateStart.getText().toString();
    }

    /**
     * The end date takes the warning colour when ifWillExpired is true and the normal text colour
     * otherwise; both branches set a colour, so a view that was warned before is reset.
     */
    public void setCouponDateEnd(String dateEnd, boolean ifWillExpired) {
        tvCouponDateEnd.setText(formatDate(dateEnd));
        if (ifWillExpired) {
            tvCouponDateEnd.setTextColor(context.getResources().getColor(R.color.coupons_will_expire));
        } else {
            tvCouponDateEnd.setTextColor(context.getResources().getColor(R.color.melrefen_common__text_color_444D54));
        }
    }

    public String getCouponDateEnd() {
        return tvCouponDateEnd.getText().toString();
    }

    /**
     * An empty or null text hides both the clickable range row and its detail, so a coupon without
     * range shows no arrow.
     */
    public void setRangeDetail(String rangeDetail) {
        if (TextUtils.isEmpty(rangeDetail)) {
            lyRangeView.setVisibility(View.GONE);
            tvRangeDetail.setVisibility(View.GONE);
        } else {
            lyRangeView.setVisibility(View.VISIBLE);
            tvRangeDetail.setVisibility(View.VISIBLE);
            tvRangeDetail.setText(rangeDetail);
        }
    }

    public String getRangeDetail() {
        return tvRangeDetail.getText().toString();
    }

    /**
     * Resets to the closed state at once; duration 0 snaps the arrow back to 0 degrees with no
     * visible animation.
     */
    public final void collapseRange() {
        tvRangeDetail.setVisibility(View.GONE);
        ivArrow.setImageResource(R.mipmap.ticket_book__process__arrow_down);
        ivArrow.animate().rotation(0).setDuration(0);
    }

    /**
     * The detail TextView is stored as the row's tag, so the listener can reach it from the
     * clicked view.
     */
    public void setRangeOnClickListener(View.OnClickListener l) {
        lyRangeView.setTag(tvRangeDetail);
        lyRangeView.setOnClickListener(l);
    }

    /**
     * Shows the detail and turns the arrow to 180 degrees over 300 ms; collapseRangeAnimated
     * reverses both.
     */
    public final void expandRangeAnimated() {
        tvRangeDetail.setVisibility(View.VISIBLE);
        ivArrow.animate().rotation(180).setDuration(300);
    }

    public final void collapseRangeAnimated() {
        tvRangeDetail.setVisibility(View.GONE);
        ivArrow.animate().rotation(0).setDuration(300);
    }

    /**
     * Expects at least 12 characters in yyyyMMddHHmm order and returns "yyyy.MM.dd HH:mm",
     * ignoring anything past the twelfth character. A shorter string throws inside substring,
     * which is caught and yields an empty string, as null or empty input does.
     */
    private static String formatDate(String rawDate) {
        if (TextUtils.isEmpty(rawDate)) {
            return "";
        } else {
            try {
                String dateStr = rawDate.substring(0, 4) + "." + rawDate.substring(4, 6) + "." + rawDate.substring(6, 8) + " "
                        + rawDate.substring(8, 10) + ":" + rawDate.substring(10, 12);
                return dateStr;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
