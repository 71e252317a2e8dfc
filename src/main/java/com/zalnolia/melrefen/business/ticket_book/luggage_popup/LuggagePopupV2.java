/*
 * Shows luggage rules in a popup anchored to the bottom of the screen. It has a close button and
 * either a list of BaggageTable entries or, in place of the list, a single fixed text. The
 * constructor inflates the popup layout and binds its views; callers then fill it with
 * setBaggageList or switch to the text with showRobLugText, and open it with showAtBottom. After
 * the popup is shown, the detail panel's height is capped at three quarters of the screen, so long
 * content scrolls inside it.
 */
package com.zalnolia.melrefen.business.ticket_book.luggage_popup;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.repo.response.optimize.BaggageTable;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;
import com.zalnolia.hnairlib.util.ScreenUtil;
import com.zalnolia.hnairlib.utils.ContextUtils;
import com.zalnolia.hnairlib.view.NoScrollListView;

import java.util.List;

public class LuggagePopupV2 extends CommonPopup {

    @BindView(R.id.lv_lug)
    NoScrollListView mListView;
    @BindView(R.id.ly_detail)
    LinearLayout mLyDetail;
    @BindView(R.id.sc_lug)
    ScrollView scLug;
    @BindView(R.id.tv_rob_popup)
    TextView tvLug;
    /**
     * Holds the Activity found from the constructor's context. showAtBottom casts it to Activity,
     * and the adapter and the string lookup also use it.
     */
    private Context context;
    /**
     * Recomputed from the current screen height on each showAtBottom call and read later by the
     * posted layout step.
     */
    private int maxDetailHeight;

    public LuggagePopupV2(Context context) {
        super(context, R.layout.ticket_book__luggage__popup_window_v2);
        ButterKnife.bind(this, this.getPopupView());
        this.context = ContextUtils.findActivity(context);
    }

    /**
     * Creates a new BaggageAdapter on each call, so a later call replaces the whole list rather
     * than adding to it.
     */
    public final void setBaggageList(List<BaggageTable> list) {
        final BaggageAdapter adapter = new BaggageAdapter(this.context, list);
        this.mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_lug_close)
    public void onClosePopup() {
        dismiss();
    }

    public final void showAtBottom(View view) {
        // The detail panel may take at most three quarters of the screen height
        this.maxDetailHeight = (int) (ScreenUtil.getScreenHeight((Activity) this.context) * 0.75);
        // 81 = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
        super.showAtLocation(view, 81, 0, 0);
        // The height check is posted to a Handler, so it runs after this call has shown the popup
        // rather than inside it.
        new Handler().post(new Runnable() {
            @Override
            public final void run() {
                int measuredHeight = LuggagePopupV2.this.mLyDetail.getMeasuredHeight();
                // The panel gets match-parent width and either its measured height or the cap,
                // whichever is smaller. For example, a 2400px screen gives an 1800px cap: a 2000px
                // panel is cut to 1800, while a 900px panel keeps 900.
                if (measuredHeight <= LuggagePopupV2.this.maxDetailHeight) {
                    android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, measuredHeight);
                    LuggagePopupV2.this.mLyDetail.setLayoutParams(layoutParams);
                    return;
                }
                android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, LuggagePopupV2.this.maxDetailHeight);
                LuggagePopupV2.this.mLyDetail.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Hides the scroll view that holds the list and shows the fixed text instead. Calling it after
     * setBaggageList leaves the list in place but not visible.
     */
    public final void showRobLugText() {
        this.scLug.setVisibility(View.GONE);
        this.tvLug.setVisibility(View.VISIBLE);
        this.tvLug.setText(this.context.getString(R.string.ticket_book__process__rob_lug_text));
    }
}
