/*
 * Draws a flight route: the departure time and place at one end, the arrival time and place at the
 * other, and between them one segment per plane, with a stop name under each joint. It inflates a
 * single child layout and looks up its views once. After that, each setter updates its own part
 * independently. setPlaneAndPlace rebuilds three stacked rows: top for plane names and logos,
 * center for segment graphics, bottom for stop names. Each row is seeded with placeholder views,
 * and items are inserted in front of the last placeholder so they keep their order.
 */
package com.zalnolia.melrefen.business.ticket_book.query_result.view_fly_route;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolia.melrefen.R;
import com.melrefen.airlines.common.utils.AirlineLogoUtil;

import java.util.List;

/**
 * 航线view，由两端的时间地点以及中间的航段和经停地组成, 可连飞
 */

public class FlyRouteLayout extends FrameLayout {
    private TextView startTimeView;
    private TextView startPlaceView;

    private LinearLayout topContainer;

    private LinearLayout centerContainer;

    private LinearLayout bottomContainer;

    private TextView endTimeView;
    private TextView endPlaceView;

    private ImageView datePassView;

    private TextView dividerText;
    private View dividerTextRoot;

    private ImageView airlineLogoView;

    public FlyRouteLayout(Context context) {
        super(context);
        initView(context);
    }

    public FlyRouteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FlyRouteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout realRootView = (LinearLayout) View.inflate(context, R.layout.fly_route__layout_fly_route, null);
        // Throws if the frame already holds a child, so the inflated route layout is its only
        // child.
        if (getChildCount() > 0) {
            throw new RuntimeException("FlyRouteLayout不允许有子View");
        }
        addView(realRootView);

        // These lookups search the inflated layout, so they must run after addView.
        startTimeView = findViewById(R.id.tv_start_time);
        startPlaceView = findViewById(R.id.tv_start_place);
        topContainer = findViewById(R.id.lnly_fly_route_top_container);
        centerContainer = findViewById(R.id.lnly_fly_route_center_container);
        bottomContainer = findViewById(R.id.lnly_fly_route_bottom_container);
        endTimeView = findViewById(R.id.tv_end_time);
        airlineLogoView = findViewById(R.id.iv_airline_logo);
        endPlaceView = findViewById(R.id.tv_end_place);
        datePassView = findViewById(R.id.iv_date_pass);

        dividerTextRoot = findViewById(R.id.dividerTextRoot);
        dividerText = findViewById(R.id.dividerText);

        // Uses INVISIBLE rather than GONE, so the day badge keeps its space and the layout does
        // not shift when it appears.
        datePassView.setVisibility(View.INVISIBLE);
    }

    public void setStartTimeAndPlace(TimeAndPlaceInfo timeAndPlaceInfo) {
        // A null argument leaves whatever text was shown before.
        if (timeAndPlaceInfo != null) {
            startTimeView.setText(timeAndPlaceInfo.time);
            startPlaceView.setText(timeAndPlaceInfo.place);
        }
    }

    public void setEndTimeAndPlace(TimeAndPlaceInfo timeAndPlaceInfo) {
        if (timeAndPlaceInfo != null) {
            endTimeView.setText(timeAndPlaceInfo.time);
            endPlaceView.setText(timeAndPlaceInfo.place);
        }
    }

    public void setPassDay(int resId) {
        if (datePassView != null) {
            // Zero or a negative id means there is no day-change badge; it is hidden but keeps its
            // space.
            if (resId > 0) {
                datePassView.setVisibility(View.VISIBLE);
                datePassView.setImageResource(resId);
            } else {
                datePassView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setPlaneAndPlace(List<PlaneInfo> planeInfoList, List<PlaceInfo> placeInfoList) {
        // There must be exactly one more plane than stop, because each stop joins two segments:
        // two planes with one stop is accepted, but two planes with two stops leaves the view
        // unchanged.
        if (planeInfoList == null || placeInfoList == null || planeInfoList.size() != placeInfoList.size() + 1) {
            return;
        }

        // 设置上部的占位View
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R
                .dimen.fly_route__place_center_image_width_half),
                getResources().getDimensionPixelSize(R.dimen.fly_route__place_center_image_height));
        // Top row starts as two fixed-size placeholders, each half the width of the center image,
        // one at each end.
        topContainer.removeAllViews();
        topContainer.addView(View.inflate(getContext(), R.layout.fly_route__layout_top_keep, null), layoutParams);
        topContainer.addView(View.inflate(getContext(), R.layout.fly_route__layout_top_keep, null), layoutParams);

        // 设置中部的占位View
        LinearLayout.LayoutParams centerViewParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize
                (R.dimen.fly_route__place_center_image_width), getResources().getDimensionPixelSize(R.dimen
                .fly_route__place_center_image_height));
        centerContainer.removeAllViews();
        centerContainer.addView(View.inflate(getContext(), R.layout.fly_route__layout_middle_keep, null),
                centerViewParams);

        // 底部的占位View
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams
                .MATCH_PARENT);
        // The two bottom end placeholders take half a weight each, while every stop takes 1, so n
        // planes and n-1 stops give a bottom weight of n, matching the n weight units the planes
        // take in the top row.
        bottomParams.weight = 0.5f;   // 两个位置，均分
        bottomContainer.removeAllViews();
        bottomContainer.addView(View.inflate(getContext(), R.layout.fly_route__layout_bottom_keep, null), bottomParams);
        bottomContainer.addView(View.inflate(getContext(), R.layout.fly_route__layout_bottom_keep, null), bottomParams);

        // 添加View
        for (PlaneInfo planeInfo : planeInfoList) {
            if (planeInfo != null) {
                // Null planes are skipped, and every non-null one adds one top item and one center
                // item.
                LinearLayout topItemView = (LinearLayout) View.inflate(getContext(), R.layout
                        .fly_route__item_fly_route_top, null);

                TextView planeText = topItemView.findViewById(R.id.tv_plane_text);
                ImageView airlineLogo = topItemView.findViewById(R.id.iv_airline_logo);

                planeText.setText(planeInfo.name);
                AirlineLogoUtil.loadLogo(planeInfo.airLineLogo, airlineLogo, getContext());

                // Inserting just before the last child keeps items in list order before the
                // trailing placeholder. For two planes the top row becomes placeholder, plane1,
                // plane2, placeholder.
                int index = topContainer.getChildCount() - 1;
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams
                        .MATCH_PARENT);
                itemParams.weight = 1.0f;
                topContainer.addView(topItemView, index, itemParams);

                LinearLayout centerItemView = (LinearLayout) View.inflate(getContext(), R.layout
                        .fly_route__item_fly_route_center, null);
                int centerIndex = centerContainer.getChildCount() - 1;
                // The center row has only one placeholder, so its first item goes to index 0, and
                // two planes give center1, center2, placeholder. The weight-1 params object is
                // shared with the top item.
                centerContainer.addView(centerItemView, centerIndex, itemParams);
            }
        }

        for (PlaceInfo placeInfo : placeInfoList) {
            if (placeInfo != null) {
                LinearLayout bottomItemView = (LinearLayout) View.inflate(getContext(), R.layout
                        .fly_route__item_fly_route_bottom, null);
                TextView placeTextView = bottomItemView.findViewById(R.id.tv_place_text);
                placeTextView.setText(placeInfo.name);

                // The bottom row starts with two placeholders, so one stop ends up as placeholder,
                // stop, placeholder.
                int index = bottomContainer.getChildCount() - 1;
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams
                        .MATCH_PARENT);
                itemParams.weight = 1.0f;
                bottomContainer.addView(bottomItemView, index, itemParams);
            }
        }
    }

    /**
     * 设置分割线中间的文字
     *
     * @param text
     */
    public void setDividerText(String text) {
        dividerText.setText(text);

        // The whole divider label is removed from the layout (GONE) when the text is null or
        // empty.
        dividerTextRoot.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static final class TimeAndPlaceInfo {
        /**
         * The fields are private but are read directly by the enclosing view, which Java allows
         * for nested classes.
         */
        private String time;
        private String place;

        public TimeAndPlaceInfo(String time, String place) {
            this.time = time;
            this.place = place;
        }
    }

    public static final class PlaceInfo {
        private String name;

        public PlaceInfo(String name) {
            this.name = name;
        }

        @Override
        public final String toString() {
            // The label says mName although the field is name.
            return "PlaceInfo{" +
                    "mName='" + name + '\'' +
                    '}';
        }
    }

    public static final class PlaneInfo {
        private String name;
        private String airLineLogo;

        public PlaneInfo(String name, String airLineLogo) {
            this.name = name;
            this.airLineLogo = airLineLogo;
        }


        @Override
        public final String toString() {
            return "PlaneInfo{" +
                    "mName='" + name + '\'' +
                    ", airLineLogo='" + airLineLogo + '\'' +
                    '}';
        }
    }
}
