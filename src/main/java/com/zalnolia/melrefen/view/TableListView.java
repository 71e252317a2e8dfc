/*
 * Builds a vertical, two-level table from a list of Table objects, where each table adds a grey
 * title strip followed by one horizontal line per Row. setDataView removes all children and
 * rebuilds from scratch, so a second call replaces the earlier content rather than appending to
 * it. The contentMiddle flag is read only while setDataView builds rows, so setContentMiddle must
 * be called first to take effect; changing it later does not restyle rows already built. A row
 * with a title is split into a label cell and a value cell, while a row without a title shows its
 * value alone across the full width.
 */
package com.zalnolia.melrefen.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrefen.airlines.data.model.flight.Row;
import com.melrefen.airlines.data.model.flight.Table;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.ScreenUtil;

import java.util.List;

/**
 * @description 多层级table
 */
public class TableListView extends LinearLayout {
    /**
     * When false, value cells are right-aligned; it applies only to rows that have a title, since
     * untitled rows are always left-aligned.
     */
    private boolean contentMiddle = false;
    /**
     * Kept so setDataView can create child views with the same context that was passed to super.
     */
    private Context context;

    public TableListView(Context context) {
        this(context, null);
    }

    public TableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Vertical orientation stacks title strips and rows top to bottom in list order.
        this.setOrientation(VERTICAL);
    }

    /**
     * 内容居中,默认右对齐
     */
    public void setContentMiddle(boolean contentMiddle) {
        this.contentMiddle = contentMiddle;
    }

    public void setDataView(List<Table> list) {
        // Views are cleared before the empty check, so a null or empty list leaves the view blank
        // instead of keeping old tables.
        this.removeAllViews();
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        for (Table table : list) {
            String title = table.getTitle();
            LayoutParams params;
            LinearLayout tableTitle = new LinearLayout(context);
            // The title strip has a fixed 28dp height, unlike rows, which only set a minimum
            // height.
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dpToPx(context, 28.f));
            tableTitle.setLayoutParams(params);
            tableTitle.setBackgroundColor(Color.parseColor("#EDEDED"));
            tableTitle.setGravity(Gravity.CENTER_VERTICAL);
            TextView textView = new TextView(context);
            textView.setPadding(ScreenUtil.dpToPx(context, 12.f), 0,
                    ScreenUtil.dpToPx(context, 12.f), 0);
            textView.setText(title);
            textView.setTextSize(12);
            textView.setTextColor(Color.parseColor("#444D54"));
            tableTitle.addView(textView);
            this.addView(tableTitle);

            List<Row> values = table.getRows();
            // A table whose rows are null or empty still shows its title strip, with nothing under
            // it.
            if (!CollectionUtil.isEmpty(values)) {
                for (Row rowItem : values) {
                    String key = rowItem.getTitle();
                    String value = rowItem.getContent();
                    LinearLayout row = new LinearLayout(context);
                    params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // With WRAP_CONTENT height, 32dp is only a floor, so a value that wraps to
                    // several lines makes the row taller.
                    row.setMinimumHeight(ScreenUtil.dpToPx(context, 32.f));
                    row.setLayoutParams(params);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    // An empty or null row title chooses the single full-width cell layout below
                    // instead of the label and value pair.
                    if (!TextUtils.isEmpty(key)) {
                        TextView rowTitle = new TextView(context);
                        rowTitle.setPadding(ScreenUtil.dpToPx(context, 12.f), 0,
                                ScreenUtil.dpToPx(context, 2.f), 0);
                        rowTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        rowTitle.setText(key);
                        rowTitle.setTextSize(12);
                        rowTitle.setTextColor(Color.parseColor("#444D54"));
                        // Width 0 with weight 5, against the value cell's weight 2, splits the row
                        // 5:2; for example, a 700px row gives a 500px label and a 200px value.
                        LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 5);
                        rowTitle.setLayoutParams(lp);
                        rowTitle.setBackgroundResource(R.drawable.rectangle_border_no_top_right);
                        row.addView(rowTitle);

                        TextView rowContent = new TextView(context);
                        rowContent.setPadding(ScreenUtil.dpToPx(context, 12.f), 0,
                                ScreenUtil.dpToPx(context, 12.f), 0);
                        // This is the only place contentMiddle is consulted: centered when true,
                        // otherwise right and vertically centered.
                        if (contentMiddle) {
                            rowContent.setGravity(Gravity.CENTER);
                        } else {
                            rowContent.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        }
                        rowContent.setText(value);
                        rowContent.setTextSize(12);
                        rowContent.setTextColor(Color.parseColor("#444D54"));
                        LayoutParams rp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2);
                        rowContent.setLayoutParams(rp);
                        rowContent.setBackgroundResource(R.drawable.rectangle_border_no_top);
                        row.addView(rowContent);
                    } else {
                        // An untitled row gets 6dp extra vertical padding and always aligns left,
                        // whatever contentMiddle is set to.
                        TextView rowContent = new TextView(context);
                        rowContent.setPadding(ScreenUtil.dpToPx(context, 12.f),
                                ScreenUtil.dpToPx(context, 6.f),
                                ScreenUtil.dpToPx(context, 12.f),
                                ScreenUtil.dpToPx(context, 6.f));
                        rowContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        rowContent.setText(value);
                        rowContent.setTextSize(12);
                        rowContent.setTextColor(Color.parseColor("#444D54"));
                        rowContent.setBackgroundResource(R.drawable.rectangle_border_no_top);
                        // MATCH_PARENT with no weight lets the single cell fill the whole row
                        // width.
                        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT);
                        rowContent.setLayoutParams(lp);
                        row.addView(rowContent);
                    }
                    this.addView(row);
                }
            }
        }
    }
}
