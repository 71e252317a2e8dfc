/*
 * Bottom popup that shows baggage rules: a list of BaggageTable rows through LuggageListAdapter
 * and a column of rule link views. The constructor binds the popup's views with ButterKnife and
 * adds a vertical detailContainer to mLyDetail. showLuggageList and showRuleLinks fill these two
 * areas. showAt displays the popup and then, in a posted task, fixes the detail area's height at
 * no more than three quarters of the screen height.
 */
package com.melrefen.airlines.ui.flight.baggage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.data.model.flight.BaggageTable;
import com.melrefen.airlines.domain.flight.LuggageRuleFlightTagCms;
import com.melrefen.airlines.domain.flight.LuggageRuleLinkItem;
import com.melrefen.airlines.ui.rightv2.view.BaggageRuleLinkItemView;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;
import com.zalnolia.hnairlib.util.ScreenUtil;
import com.zalnolia.hnairlib.utils.ContextUtils;
import com.zalnolia.hnairlib.view.NoScrollListView;

import java.util.List;

/**
 * 新版行李规定弹窗
 */
public class LuggagePopupV2 extends CommonPopup {

    /**
     * The activity found from the constructor's context; showAt casts it to Activity to read the
     * screen height.
     */
    public Context popupContext;
    /**
     * Recomputed on each showAt as 75% of the screen height, truncated to an int; for example, a
     * height of 2000 gives 1500.
     */
    public int maxDetailHeight;

    @BindView(R.id.lv_lug)
    NoScrollListView mListView; // 行李规定列表
    @BindView(R.id.ly_detail)
    LinearLayout mLyDetail;
    @BindView(R.id.sc_lug)
    ScrollView scLug;
    @BindView(R.id.tv_rob_popup)
    TextView tvLug;

    public final LinearLayout detailContainer;

    @OnClick(R.id.iv_lug_close)
    public void onClosePopup() {
        dismiss();
    }

    public LuggagePopupV2(Context context) {
        super(context, R.layout.ticket_book__luggage__popup_window_v2);
        // Binding must come before the addView below, because mLyDetail stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this, getPopupView());
        popupContext = ContextUtils.findActivity(context);
        detailContainer = new LinearLayout(context);
        detailContainer.setOrientation(LinearLayout.VERTICAL);
        mLyDetail.addView(detailContainer);
    }

    /**
     * 显示行李规定列表
     * @param tables
     */
    public void showLuggageList(List<BaggageTable> tables) {
        LuggageListAdapter adapter = new LuggageListAdapter(context, tables);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void showRuleLinks(LuggageRuleFlightTagCms flightTagCms) {
        // Clearing first makes a repeat call replace the links rather than add to them; a null
        // argument leaves the area empty.
        detailContainer.removeAllViews();
        if (flightTagCms != null) {
            for(LuggageRuleLinkItem item: flightTagCms.getLinks()){
                BaggageRuleLinkItemView itemView =
                        new BaggageRuleLinkItemView(detailContainer.getContext(),
                                item.getIconRes(), item.getTitle(), item.getLink(),
                                item.getActionType());
                detailContainer.addView(itemView);
            }
        }
    }

    public void showAt(View parent) {
        maxDetailHeight = (int) (ScreenUtil.getScreenHeight((Activity) popupContext) * 0.75);
        super.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 待布局测量完成后再限制详情区高度
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                // Both branches replace mLyDetail's layout params with MATCH_PARENT width and a
                // fixed height. For example, with a maximum of 1500, a measured 900 stays 900 and
                // a measured 1800 becomes 1500.
                int tmpHeight = mLyDetail.getMeasuredHeight();
                if (tmpHeight <= maxDetailHeight) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, tmpHeight);
                    mLyDetail.setLayoutParams(lp);
                } else {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, maxDetailHeight);
                    mLyDetail.setLayoutParams(lp);
                }
            }
        });
    }
}
