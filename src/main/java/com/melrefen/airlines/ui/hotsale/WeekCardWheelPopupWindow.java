/*
 * Full-screen popup with a wheel of week options; confirming posts the chosen option on RxBus
 * under the WeekCardWheelPopupWindow.EVENT_TAG tag and closes the popup. The wheel shows each
 * option's key and starts at the option whose value matches the current one. Every wheel selection
 * updates selectedIndex, which the confirm button reads to pick the option from the given list.
 */
package com.melrefen.airlines.ui.hotsale;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.hnairlib.component.BasePopupWindow;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.R;

/**
 * 选择周几的弹窗
 */
public class WeekCardWheelPopupWindow extends BasePopupWindow implements WheelPicker.OnWheelChangeListener {
    public TextView confirmButton; // 确认
    public TextView returnButton; // 返回
    public WheelPicker wheelPicker;
    /**
     * This is the index into the specs list of the option to confirm. It stays 0 when no option
     * matches the current value, so confirming then posts the first option.
     */
    public int selectedIndex;

    public WeekCardWheelPopupWindow(Context mContext, List<SpecWeekEnum> specs, SpecWeekEnum currentSpec) {
        super();
        // An empty list only shows a toast and returns before any content view is set, so the
        // popup has nothing to show.
        if (CollectionUtil.isEmpty(specs)) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.melrefen_common__toast_get_param_failed_text));
            return;
        }
        View root = View.inflate(mContext, com.zalnolia.melrefen.R.layout.ticket_book__passenger_info_wheel__popup_select_id_card, null);
        setContentView(root);
        confirmButton = root.findViewById(com.zalnolia.melrefen.R.id.tv_confirm);
        returnButton = root.findViewById(com.zalnolia.melrefen.R.id.tv_return);
        wheelPicker = root.findViewById(com.zalnolia.melrefen.R.id.wheel_picker);
        //弹出窗体大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.melrefen_common__popup_showstyle);
        setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000); // 背景半透明
        dw.setColor(mContext.getResources().getColor(R.color.common__forty_transparent));
        setBackgroundDrawable(dw);
        root.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ticket_book__popup__show));
        List<String> weeks = new ArrayList();
        int selectIndex = 0;
        for (int i = 0; i < specs.size(); i++) {
            SpecWeekEnum week = specs.get(i);
            weeks.add(week.key);
            // currentSpec must not be null, since its value is read on every pass of the loop.
            if (week.value == currentSpec.value) {
                selectedIndex = i;
                selectIndex = i;
            }
        }
        wheelPicker.setData(weeks);
        // selectIndex mirrors selectedIndex to set the wheel's starting position; if several
        // options share the current value, the last one wins.
        wheelPicker.setSelectedItemPosition(selectIndex);
        wheelPicker.setOnWheelChangeListener(this);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecWeekEnum option = specs.get(selectedIndex);
                // Subscribers must listen for this exact tag string and accept a SpecWeekEnum
                // payload.
                RxBus.get().post("WeekCardWheelPopupWindow.EVENT_TAG", option);
                dismiss();
            }
        });
        returnButton.setOnClickListener(v -> onReturnClick(v));
    }

    public final void onReturnClick(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onWheelScrolled(int position) {
    }

    @Override
    public void onWheelSelected(int position) {
        // Keeps the option that will be confirmed in step with the wheel; the scroll callbacks on
        // either side are left empty.
        selectedIndex = position;
    }

    @Override
    public void onWheelScrollStateChanged(int position) {
    }

}
