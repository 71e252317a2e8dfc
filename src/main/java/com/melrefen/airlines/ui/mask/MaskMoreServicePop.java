/*
 * Full-screen popup window that shows the mask_more_service layout and is dismissed by its
 * tv_i_know button. The constructor inflates the content and sizes it, then binds the button so
 * its clicks reach onClickBtn.
 */
package com.melrefen.airlines.ui.mask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolia.melrefen.R;

public class MaskMoreServicePop extends PopupWindow {

    @BindView(R.id.tv_i_know)
    public TextView mTvKnow;

    public Context context;

    public MaskMoreServicePop(Context context) {
        super();
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the window gets no content, no size and no binding.
        if (inflater == null) {
            return;
        }
        View view = inflater.inflate(R.layout.mask_more_service, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the window take key input, so back can dismiss it, and outside touches
        // are allowed to dismiss it too.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // Binds against the inflated view rather than the window, since a PopupWindow is not
        // itself a View.
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.tv_i_know})
    public void onClickBtn() {
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }
}
