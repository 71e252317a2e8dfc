/*
 * Builds a popup with one tappable row for each CmsInfo in the given list, added to the bound
 * layout in list order. Tapping a row passes that entry to the chosen-item listener, if one is
 * set, and then dismisses the popup. Tapping the shadow background only dismisses it. The listener
 * is read when a row is tapped, so it can be set after the popup is constructed.
 */
package com.melrefen.airlines.ui.user.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.repo.response.CmsInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;

import java.util.List;

public class RealNameAuthPopup extends CommonPopup {

    @BindView(R.id.real_name_face_layout)
    LinearLayout mBtnLayout;

    public RealNameAuthPopup(Context context, final List<CmsInfo> cmsInfoList) {
        super(context, R.layout.real__name_popup);
        // Binding must come before the loop, because each row is added to mBtnLayout, which is
        // only assigned by this call.
        ButterKnife.bind(this, getPopupView());
        for (int i = 0; i < cmsInfoList.size(); i++) {
            final CmsInfo info = cmsInfoList.get(i);
            final View view = View.inflate(context, R.layout.real__name_pop_item, null);
            TextView tv = view.findViewById(R.id.real_name_face_item);
            View divider = view.findViewById(R.id.real_name_face_item_divider);
            tv.setText(info.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, a tap still closes the popup, but no item is reported.
                    if (itemChooseListener != null) {
                        itemChooseListener.onItemChoose(info);
                    }
                    dismiss();
                }
            });
            // Only rows at even indexes turn their divider on. For three items, rows 0 and 2 show
            // it, and row 1 keeps the layout's own visibility.
            if (i % 2 == 0) {
                divider.setVisibility(View.VISIBLE);
            }
            mBtnLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public OnItemChooseListener itemChooseListener;

    public void setItemChooseListener(OnItemChooseListener itemChooseListener) {
        this.itemChooseListener = itemChooseListener;
    }

    public interface OnItemChooseListener {
        void onItemChoose(CmsInfo info);
    }

    @OnClick(R.id.tv_popup_bg_shadow)
    public void onHintClick() {
        dismiss();
    }
}
