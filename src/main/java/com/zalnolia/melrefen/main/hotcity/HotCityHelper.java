package com.zalnolia.melrefen.main.hotcity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrefen.airlines.repo.response.QueryHotDestCityInfo;
import com.zalnolia.hnairlib.util.ScreenUtil;
import com.zalnolia.hnairlib.wrap.GlideWrap;
import com.zalnolia.melrefen.common.PageRouter;

import java.util.List;

/**
 * Fills the hot destination strip: one picture with its title per city, side by side in the
 * scroll view; a tap opens the city's link with its arguments.
 */
public class HotCityHelper {

    private final Activity activity;

    public HotCityHelper(Activity activity) {
        this.activity = activity;
    }

    public void bind(HorizontalScrollView scrollView, List<QueryHotDestCityInfo.ListItem> cities) {
        if (activity == null || scrollView == null) {
            return;
        }
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int width = ScreenUtil.dpToPx(activity, 120f);
        int height = ScreenUtil.dpToPx(activity, 80f);
        int gap = ScreenUtil.dpToPx(activity, 8f);
        for (final QueryHotDestCityInfo.ListItem city : cities) {
            LinearLayout item = new LinearLayout(activity);
            item.setOrientation(LinearLayout.VERTICAL);
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(image, new LinearLayout.LayoutParams(width, height));
            if (!TextUtils.isEmpty(city.img)) {
                GlideWrap.loadImage(image, city.img);
            }
            TextView title = new TextView(activity);
            title.setText(city.title);
            item.addView(title);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(city.link)) {
                        PageRouter.open(activity, city.link, city.linkArgs);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = gap;
            row.addView(item, params);
        }
        scrollView.removeAllViews();
        scrollView.addView(row);
        scrollView.setVisibility(View.VISIBLE);
    }
}
