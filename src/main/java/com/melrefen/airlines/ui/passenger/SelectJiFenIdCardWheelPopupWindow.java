/*
 * A full-screen popup that lets the user pick an ID type from a wheel. The constructor fills the
 * wheel with each IdType's `value`, preselects the entry whose `ffpKey` matches `selectedIdType`,
 * and attaches click handlers. Scrolling the wheel updates `selectedIndex`. Confirm posts
 * idTypeList.get(selectedIndex) on RxBus under a fixed tag and closes the popup; return only
 * closes it.
 */
package com.melrefen.airlines.ui.passenger;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.melrefen.airlines.data.model.IdType;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.hnairlib.component.BasePopupWindow;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.R;

public class SelectJiFenIdCardWheelPopupWindow extends BasePopupWindow implements WheelPicker.OnWheelChangeListener {

    /**
     * `selectedIdType` must be non-null, and so must every item's `ffpKey`, because equals is
     * called on them.
     */
    public SelectJiFenIdCardWheelPopupWindow(Context context,
                                             List<IdType> idTypeList,
                                             IdType selectedIdType) {
        // An empty or null list shows a toast and returns before any content view or field is set.
        if (CollectionUtil.isEmpty(idTypeList)) {
            ToastUtil.show(context, context.getString(R.string.melrefen_common__toast_get_param_failed_text));
            return;
        }

        View view = View.inflate(context, com.zalnolia.melrefen.R.layout.ticket_book__passenger_info_wheel__popup_select_id_card, null);
        setContentView(view);

        titleView = view.findViewById(com.zalnolia.melrefen.R.id.tv_title);
        confirmView = view.findViewById(com.zalnolia.melrefen.R.id.tv_confirm);
        returnView = view.findViewById(com.zalnolia.melrefen.R.id.tv_return);
        wheelPicker = view.findViewById(com.zalnolia.melrefen.R.id.wheel_picker);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.melrefen_common__popup_showstyle);
        setOutsideTouchable(false);

        // The color passed here is replaced by the resource color on the next line.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        dw.setColor(context.getResources().getColor(R.color.common__forty_transparent));
        setBackgroundDrawable(dw);

        view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.ticket_book__popup__show));

        // If no key matches, both the local and the field stay 0, so the first entry is
        // preselected. If several match, the last match wins.
        int selectedIndex = 0;

        List<String> selectList = new ArrayList<>();
        for (int i = 0; i < idTypeList.size(); i++) {
            IdType idType = idTypeList.get(i);
            selectList.add(idType.value);
            if (idType.ffpKey.equals(selectedIdType.ffpKey)) {
                selectedIndex = i;
                this.selectedIndex = i;
            }
        }
        // List positions match idTypeList indices one-to-one, which onConfirm relies on when it
        // reads by `selectedIndex`.
        wheelPicker.setData(selectList);
        wheelPicker.setSelectedItemPosition(selectedIndex);
        wheelPicker.setOnWheelChangeListener(this);

        // The lambda captures idTypeList, so confirm always reads from the list the popup was
        // built with.
        confirmView.setOnClickListener(v -> onConfirm(idTypeList, v));
        returnView.setOnClickListener(v -> onReturn(v));

    }

    public TextView titleView;
    public TextView confirmView;
    public TextView returnView;
    public WheelPicker wheelPicker;

    public int selectedIndex;

    @Override
    public void onWheelScrolled(int offset) {

    }

    @Override
    public void onWheelSelected(int position) {
        // This is the only place that updates the choice after construction; tapping confirm
        // without scrolling keeps the preselected index.
        selectedIndex = position;
    }

    @Override
    public void onWheelScrollStateChanged(int state) {

    }

    public final void onConfirm(List<IdType> idTypeList, View v) {
        IdType idType = idTypeList.get(selectedIndex);
        // Subscribers must listen on exactly this tag string to receive the chosen IdType.
        RxBus.get().post("SelectJiFenIdCardWheelPopupWindow.EVENT_TAG", idType);
        dismiss();
    }

    public final void onReturn(View v) {
        dismiss();
    }

    /**
     * `rid` is a string resource id; it is passed to TextView.setText(int).
     */
    public void setTitle(int rid) {
        titleView.setText(rid);
    }

}
