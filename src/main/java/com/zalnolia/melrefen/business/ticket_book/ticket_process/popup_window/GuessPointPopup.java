/*
 * Shows a guessed point value in a popup whose height is the app height minus topOffset. It also
 * holds an optional notice, a member-only tag for lite users and an extra-info trigger.
 * setGuessPoint fills the value, notice and tag; setExtraInfo sets the trigger's visibility and
 * stores the title and content that onClickExtra needs. A click on the trigger opens a
 * TicketBookPopup at the bottom of anchorView with the stored content. showRobPoint swaps the
 * value for a fixed text and makes the tip area visible.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.popup_window;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.di.AppComponent;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.popup.TicketBookPopup;
import com.zalnolia.hnairlib.base.CommonPopup;
import com.zalnolia.hnairlib.util.ScreenUtil;
import com.zalnolia.hnairlib.util.ActivityUtil;

/**
 * 猜点弹窗
 */

public class GuessPointPopup extends CommonPopup {
    /**
     * Filled by the binding class during ButterKnife.bind in the constructor.
     */
    @BindView(R.id.tv_guessPointValue)
    TextView mTvGuessPoint;
    @BindView(R.id.tv_extra_bef)
    TextView mTvExtraBef;
    @BindView(R.id.ly_tip)
    View mTipView;
    @BindView(R.id.tagView)
    TextView tagView;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.tv_rob_popup)
    TextView tvLug;

    private String extraTitle;
    private String extraContent;
    /**
     * Resolved to the activity because showAtLocation casts it to Activity.
     */
    private Context context;
    /**
     * Parent view for the extra-info popup opened by onClickExtra.
     */
    private View anchorView;

    public GuessPointPopup(Context context, View anchorView) {
        super(context, R.layout.ticket_book__guesspoint_popup);
        ButterKnife.bind(this, getPopupView());
        setFocusable(false);
        setOutsideTouchable(false);//设置除自身以外触摸是否有效
        this.context = ActivityUtil.getActivityContext(context);
        this.anchorView = anchorView;
    }

    private int topOffset;  // 顶部保留的高度

    public final void setTopOffset(int gap) {
        topOffset = gap;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        int appHeight = ScreenUtil.getAppHeight((Activity) context);
        // Example: an app height of 2000 with topOffset 300 gives a 1700-pixel popup; setTopOffset
        // must be called before this.
        setHeight(appHeight - topOffset);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * The binding class wires this to R.id.iv_endore_close.
     */
    @OnClick
    public void onClickClose(View view) {
        dismiss();
    }

    /**
     * Wired to tv_extra_bef. Both the title and the content must be non-empty, yet only the
     * content reaches the new popup, which gets an empty title.
     */
    @OnClick
    public void onClickExtra(View view) {
        if (!TextUtils.isEmpty(extraTitle) && !TextUtils.isEmpty(extraContent)) {
            TicketBookPopup ticketBookPopup = new TicketBookPopup(context, "", extraContent);
            if (!ticketBookPopup.isShowing()) {
                ticketBookPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    public final void setGuessPoint(String guessPoint, String noticeTxt) {
        mTvGuessPoint.setText(guessPoint);
        // An empty or null notice hides the whole tip area.
        if (!TextUtils.isEmpty(noticeTxt)) {
            mTipView.setVisibility(View.VISIBLE);
            mTvNotice.setText(noticeTxt);
        } else {
            mTipView.setVisibility(View.GONE);
        }

        // The tag follows the user manager's state at the moment setGuessPoint runs.
        if(AppComponent.getUserManager().isLiteUser()){
            tagView.setText(R.string.member_exclusive_tag);
            tagView.setVisibility(View.VISIBLE);
        }else{
            tagView.setVisibility(View.GONE);
        }
    }

    /**
     * vis is a View visibility constant, such as View.GONE, and is applied to the trigger.
     */
    public final void setExtraInfo(int vis, String title, String content) {
        mTvExtraBef.setVisibility(vis);
        extraTitle = title;
        extraContent = content;
    }

    /**
     * A later setGuessPoint call can hide the tip area again, because it sets mTipView from the
     * notice text.
     */
    public final void showRobPoint(){
        mTvGuessPoint.setVisibility(View.GONE);
        tvLug.setVisibility(View.VISIBLE);
        tvLug.setText(context.getString(R.string.ticket_book__process__rob_point_text));
        mTipView.setVisibility(View.VISIBLE);
    }
}
