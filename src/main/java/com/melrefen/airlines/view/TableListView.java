/*
 * Renders a list of titled tables as nested views built in code. setDataView clears the view, then
 * for each table adds a full-width title bar followed by one horizontal line per row. A row with a
 * title gets two side-by-side cells, and a row without one gets a single full-width cell.
 * contentMiddle is read only while rows are built, so it must be set before setDataView to take
 * effect. Sizes in dp go through DensityUtil.dpToPx, and text sizes use TextView's default unit,
 * sp.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melrefen.airlines.data.model.flight.Row;
import com.melrefen.airlines.data.model.flight.Table;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.DensityUtil;

import java.util.List;

public class TableListView extends LinearLayout {
    /**
     * Set by init and used as the context for every child view built in setDataView.
     */
    public Context context;

    public boolean contentMiddle = false;

    public TableListView(Context context) {
        this(context, null);
    }

    public TableListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        this.setOrientation(VERTICAL);
    }

    public void setContentMiddle(boolean contentMiddle){
        this.contentMiddle=contentMiddle;
    }

    public void setDataView(List<Table> tables) {
        // Removing old children first makes each call replace the content; a list that
        // CollectionUtil.isEmpty reports as empty leaves the view blank.
        removeAllViews();
        if (CollectionUtil.isEmpty(tables)) {
            return;
        }
        for (Table table : tables) {
            String title = table.getTitle();
            LinearLayout titleLy = new LinearLayout(context);
            LinearLayout.LayoutParams layPlm = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 28));
            titleLy.setLayoutParams(layPlm);
            titleLy.setBackgroundColor(Color.parseColor("#EDEDED"));
            titleLy.setGravity(Gravity.CENTER_VERTICAL);
            TextView titleTv = new TextView(context);
            titleTv.setPadding(DensityUtil.dpToPx(context, 12), 0, DensityUtil.dpToPx(context, 12), 0);
            titleTv.setText(title);
            titleTv.setTextSize(12);
            titleTv.setTextColor(Color.parseColor("#444D54"));
            titleLy.addView(titleTv);
            addView(titleLy);
            List<Row> rows = table.getRows();
            // A table with no rows still shows its title bar.
            if (CollectionUtil.isEmpty(rows)) {
                continue;
            }
            for (Row row : rows) {
                String rowTitle = row.getTitle();
                String content = row.getContent();
                LinearLayout rowLy = new LinearLayout(context);
                LinearLayout.LayoutParams rowLyLm = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The row wraps its content but is never shorter than 32 dp, so long content can
                // make it taller.
                rowLy.setMinimumHeight(DensityUtil.dpToPx(context, 32));
                rowLy.setLayoutParams(rowLyLm);
                rowLy.setGravity(Gravity.CENTER_VERTICAL);
                // TextUtils.isEmpty treats both a null and an empty title as no title, which picks
                // the single-cell layout below.
                if(!TextUtils.isEmpty(rowTitle)){
                    TextView rowTitleTv = new TextView(context);
                    rowTitleTv.setPadding(DensityUtil.dpToPx(context, 12), 0, DensityUtil.dpToPx(context, 2), 0);
                    rowTitleTv.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                    rowTitleTv.setText(rowTitle);
                    rowTitleTv.setTextSize(12);
                    rowTitleTv.setTextColor(Color.parseColor("#444D54"));
                    // Width 0 with weights 5 and 2 splits the row five sevenths to two sevenths,
                    // so a 700 px row gives the title 500 px and the content 200 px. This relies
                    // on rowLy keeping LinearLayout's default horizontal orientation. Height
                    // MATCH_PARENT stretches both cells to the row's full height.
                    LinearLayout.LayoutParams titlerowTitleLm = new LayoutParams(0,
                            ViewGroup.LayoutParams.MATCH_PARENT,5);
                    rowTitleTv.setLayoutParams(titlerowTitleLm);
                    rowTitleTv.setBackgroundResource(R.drawable.rectangle_border_no_top_right);
                    rowLy.addView(rowTitleTv);

                    TextView rowContentTV = new TextView(context);
                    rowContentTV.setPadding(DensityUtil.dpToPx(context, 12), 0, DensityUtil.dpToPx(context, 12), 0);
                    // With contentMiddle the content is centered both ways; otherwise it sits at
                    // the right edge, vertically centered.
                    if(contentMiddle){
                        rowContentTV.setGravity(Gravity.CENTER);
                    }else{
                        rowContentTV.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    }
                    rowContentTV.setText(content);
                    rowContentTV.setTextSize(12);
                    rowContentTV.setTextColor(Color.parseColor("#444D54"));
                    LinearLayout.LayoutParams rowContentLm = new LayoutParams(0,
                            ViewGroup.LayoutParams.MATCH_PARENT,2);
                    rowContentTV.setLayoutParams(rowContentLm);
                    rowContentTV.setBackgroundResource(R.drawable.rectangle_border_no_top);
                    rowLy.addView(rowContentTV);
                }else{
                    TextView textView = new TextView(context);
                    // The single cell gets 6 dp of vertical padding, which the two-cell layout
                    // lacks, and fills the whole row.
                    textView.setPadding(DensityUtil.dpToPx(context, 12),
                            DensityUtil.dpToPx(context, 6),
                            DensityUtil.dpToPx(context, 12),
                            DensityUtil.dpToPx(context, 6));
                    textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    textView.setText(content);
                    textView.setTextSize(12);
                    textView.setTextColor(Color.parseColor("#444D54"));
                    textView.setBackgroundResource(R.drawable.rectangle_border_no_top);
                    LinearLayout.LayoutParams textViewLayLm = new LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    textView.setLayoutParams(textViewLayLm);
                    rowLy.addView(textView);
                }

                // Each row goes straight into this vertical view, under its table's title bar and
                // any earlier rows.
                addView(rowLy);
            }
        }
    }
}
