/*
 * A full-screen PopupWindow that shows the mask_more_service layout and closes when tv_i_know is
 * tapped. The constructor hides the soft keyboard, inflates and sizes the content, and makes the
 * window focusable and closable by outside touch. It binds views last, and returns early without
 * content or bindings if no LayoutInflater is found.
 */
package com.zalnolia.melrefen.business.mask;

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

    private Context context;

    @BindView(R.id.tv_i_know)
    public TextView mTvKnow;


    public MaskMoreServicePop(Context context) {
        super();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.context = context;
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (li == null) return;
        View v = li.inflate(R.layout.mask_more_service, null);
        setContentView(v);

        // MATCH_PARENT in both directions makes the mask cover the whole parent it is shown in.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置点击外部及back是否关闭窗口
        setFocusable(true);
        // 设置点击外部是否关闭窗口
        setTouchable(true);
        setOutsideTouchable(true);

        ButterKnife.bind(this, v);
    }

    /**
     * This override only delegates to PopupWindow, so callers get the standard placement
     * behaviour.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @OnClick(R.id.tv_i_know)
    public void onClickBtn() {
        dismiss();
    }

}
