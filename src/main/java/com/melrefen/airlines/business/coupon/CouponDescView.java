/*
 * A reusable coupon detail panel: construction inflates the coupons_item_desc layout into the view
 * and binds its children, after which setters write the coupon id, start and end dates and an HTML
 * scope description. Dates pass through formatDate before display, so the getters, which read back
 * the shown text, return the formatted form. The scope section toggles on tap:
 * setRangeOnClickListener hands the caller's listener the detail text view through the header's
 * tag, the caller checks its visibility and calls expandRangeDetail or collapseRangeDetail, and
 * resetRangeDetail puts a reused panel back into the collapsed state at once.
 */
package com.melrefen.airlines.business.coupon;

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
import com.zalnolia.hnairlib.utils.Html;

public class CouponDescView extends FrameLayout {

    /**
     * Kept for resource lookups when setCouponDateEnd picks the end-date colour.
     */
    private Context context;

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

    public CouponDescView(Context context) {
        this(context, null);
    }

    public CouponDescView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before binding, because binding looks up the children that inflate just
     * attached.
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
     * willExpire only changes the text colour; the date is formatted the same way in both cases.
     */
    public void setCouponDateEnd(String dateEnd, boolean willExpire) {
        tvCouponDateEnd.setText(formatDate(dateEnd));
        if (willExpire) {
            tvCouponDateEnd.setTextColor(context.getResources().getColor(R.color.coupons_will_expire));
        } else {
            tvCouponDateEnd.setTextColor(context.getResources().getColor(R.color.melrefen_common__text_color_444D54));
        }
    }

    public String getCouponDateEnd() {
        return tvCouponDateEnd.getText().toString();
    }

    /**
     * A null or empty description hides both the header and the detail; otherwise both are shown
     * and the text is parsed as HTML, so callers wanting a collapsed row must call
     * resetRangeDetail afterwards.
     */
    public void setRangeDetail(String rangeDetail) {
        if (TextUtils.isEmpty(rangeDetail)) {
            lyRangeView.setVisibility(GONE);
            tvRangeDetail.setVisibility(GONE);
            return;
        }
        lyRangeView.setVisibility(VISIBLE);
        tvRangeDetail.setVisibility(VISIBLE);
        tvRangeDetail.setText(Html.fromHtml(rangeDetail));
    }

    public String getRangeDetail() {
        return tvRangeDetail.getText().toString();
    }

    // yyyyMMddHHmm... -> yyyy.MM.dd HH:mm
    private static String formatDate(String date) {
        // Uses the first twelve characters, e.g. "202403151030" gives "2024.03.15 10:30" and extra
        // characters are ignored; a shorter string throws inside the try and yields "", as does
        // null or empty input.
        if (!TextUtils.isEmpty(date)) {
            try {
                return date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6, 8) + " " +
                        date.substring(8, 10) + ":" + date.substring(10, 12);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public final void resetRangeDetail() {
        tvRangeDetail.setVisibility(GONE);
        // Restores the down-arrow image and snaps the rotation to 0 with no animation, so a
        // recycled panel shows no leftover expand animation.
        ivArrow.setImageResource(R.drawable.ic_arrow_down_blue);
        ivArrow.animate().rotation(0).setDuration(0);
    }

    public void setRangeOnClickListener(OnClickListener listener) {
        // The tag lets a shared listener find this panel's detail view from the clicked header
        // alone.
        lyRangeView.setTag(tvRangeDetail);
        lyRangeView.setOnClickListener(listener);
    }

    public final void expandRangeDetail() {
        tvRangeDetail.setVisibility(VISIBLE);
        // Turns the arrow half a turn over 300 ms; collapseRangeDetail turns it back to 0 at the
        // same speed.
        ivArrow.animate().rotation(180).setDuration(300);
    }

    public final void collapseRangeDetail() {
        tvRangeDetail.setVisibility(GONE);
        ivArrow.animate().rotation(0).setDuration(300);
    }
}
