/*
 * Shows a row of flight numbers separated by arrow icons, inside a horizontal container inflated
 * from a layout resource. setFlights rebuilds the whole row on every call, so the view always
 * shows the most recent list. Null or empty input leaves the row empty.
 */
package com.zalnolia.melrefen.business.ticket_book.query_result.view_fly_route;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolia.melrefen.R;

import java.util.List;

import com.zalnolia.hnairlib.util.ScreenUtil;

/**
 * 显示飞行序列的View
 */

public class FlightSeqLayout extends FrameLayout {

    private Context context;
    private LinearLayout flightContainer;

    public FlightSeqLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FlightSeqLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FlightSeqLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is inflated without a parent, and the result is cast to LinearLayout, so the
        // root of that layout must be a LinearLayout.
        flightContainer = (LinearLayout) View.inflate(context, R.layout.flight_seq_layout, null);
        flightContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(flightContainer);
    }

    /**
     * 设置航班序列
     *
     * @param flights
     */
    public void setFlights(List<String> flights) {
        // Clearing first makes repeated calls replace the row rather than append to it, and a null
        // or empty list leaves the row blank.
        flightContainer.removeAllViews();
        if (flights != null && !flights.isEmpty()) {
            int count = flights.size();
            for (int i = 0; i < count; i++) {
                String flight = flights.get(i);
                TextView flightNo = new TextView(context);
                flightNo.setText(flight);
                flightNo.setTextColor(context.getResources().getColor(R.color.book_select_airport_result_main_color));
                flightContainer.addView(flightNo);
                // Arrows go only between entries, so three flights give five children: text,
                // arrow, text, arrow, text.
                if (i != count - 1) {
                    ImageView arrow = new ImageView(context);
                    arrow.setImageResource(R.mipmap.ticket_book__arrow_flight_no);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Converts 3dp into pixels for the current screen density, giving each arrow
                    // the same gap on its left and right and none above or below.
                    linearParams.setMargins(ScreenUtil.dpToPx(context, 3.0F), 0, ScreenUtil.dpToPx(context, 3.0F), 0);
                    arrow.setLayoutParams(linearParams);
                    flightContainer.addView(arrow);
                }
            }
        }
    }
}
