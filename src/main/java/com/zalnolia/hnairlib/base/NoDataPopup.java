/*
 * Shows a full-screen "no data" popup with an image, a note and a retry button. The constructor
 * inflates a fixed layout with no animation and a white background, and keeps the three views in
 * public fields. bindInfo then fills the note and button text from a NoDataInfo and wires the
 * retry click to that info's listener. The image view is only exposed as a field and is not set
 * here.
 */
package com.zalnolia.hnairlib.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnolia.hnairlib.R;
import com.zalnolia.hnairlib.model.NoDataInfo;

public class NoDataPopup extends PopupWindow {

    public ImageView noDataImage;
    public TextView noDataNote;
    public Button retryButton;

    /**
     * Unlike CommonPopup, this constructor does not make the popup focusable or outside-touchable,
     * and it has no tap-to-dismiss area.
     */
    public NoDataPopup(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.melrefen_common__popup_no_data, null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //不使用弹出窗体动画效果
        setAnimationStyle(0);
        //实例化一个白色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        //设置弹出窗体的背景
        setBackgroundDrawable(dw);
        noDataImage = popupView.findViewById(R.id.iv_no_data);
        noDataNote = popupView.findViewById(R.id.tv_no_data_note);
        retryButton = popupView.findViewById(R.id.btn_retry);
    }

    /**
     * A null info leaves the views untouched, and a null title or content keeps the text the view
     * already shows, so text from an earlier binding can stay visible.
     */
    public void bindInfo(final NoDataInfo info) {
        if (info == null) return;
        String noDataString = info.getTitle();
        String retryButtonText = info.getContent();
        if (noDataString != null) {
            noDataNote.setText(noDataString);
        }
        if (retryButtonText != null) {
            retryButton.setText(retryButtonText);
        }
        // Each call replaces the button's click listener with one bound to the latest info.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read from info at click time, so one set on the same info after
                // binding is still used; a null listener makes the click do nothing.
                NoDataInfo.OnBtnClickListener listener = info.getBtnClickListener();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }
}
