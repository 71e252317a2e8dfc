/*
 * Shows one tappable row per CmsInfo in a popup so the user can pick which real-name identity to
 * use. The constructor binds the views, then inflates a row for each entry, labels it with the
 * entry's name and adds it to mBtnLayout. A row click reports the chosen entry through the stored
 * listener, if any, and then closes the popup. The hint view also closes it, through onHintClick.
 */
package com.melrefen.airlines.ui.face.widget;

import popup.BasePopup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.graphics.colorspace.t_2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.ui.user.UserCenterFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 多人实名认证，切换选择弹窗
 */
public class RealNameAuthPopup extends BasePopup {
    @BindView
    LinearLayout mBtnLayout;

    /**
     * set listener
     */
    public final void setListener(OnCmsClickListener listener) {
        this.listener = listener;
    }

    /**
     * popup click listener
     */
    public interface OnCmsClickListener {
    }

    private OnCmsClickListener listener;

    public RealNameAuthPopup(Context context, List<CmsInfo> list) {
        super(context, 2131624315);
        // Binding has to come before the loop because it fills mBtnLayout, which every row is
        // added to.
        ButterKnife.bind(this, getLayoutView());
        for (int i = 0; i < list.size(); i++) {
            // Held final so each row's click handler reports its own entry.
            final CmsInfo cmsInfo = list.get(i);
            View item = View.inflate(context, 2131624314, null);
            TextView btn = item.findViewById(2131428952);
            View divide = item.findViewById(2131428953);
            btn.setText(cmsInfo.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The listener is read at click time, so setListener may be called after
                    // construction. With no listener the click only dismisses. Any listener that
                    // is set must be a t_2 whose a field is a UserCenterFragment, or the casts
                    // throw ClassCastException.
                    if (listener != null) {
                        UserCenterFragment.onRealNameAuthSelected((UserCenterFragment) ((t_2) listener).a, cmsInfo);
                    }
                    // Runs on every row click, whether or not a listener was present.
                    RealNameAuthPopup.this.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Only even indexes show their divider: with three entries, rows 0 and 2 do, and row 1
            // keeps whatever visibility it was inflated with.
            if (i % 2 == 0) {
                divide.setVisibility(View.VISIBLE);
            }
            mBtnLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @OnClick
    public void onHintClick() {
        dismiss();
    }
}
