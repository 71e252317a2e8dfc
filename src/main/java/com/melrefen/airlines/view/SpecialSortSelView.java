/*
 * A sort bar for special-fare tickets that shows the current sort name and a pair of ascending and
 * descending buttons, and reports each real change to an OnSortChangeListener. After inflation the
 * view binds its children and starts on the discount sort (type 0), ascending. Tapping the name
 * opens a SelectOrderPopupWindow listing both sorts. While the view is attached it is registered
 * on RxBus and picks up SpecialSortBean events for a new sort type. Detaching closes the popup and
 * unregisters the view, so registration follows the window lifecycle.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.ui.flight.result.SelectOrderPopupWindow;
import com.melrefen.airlines.ui.hotsale.SpecialSortBean;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.R;

/**
 * 特价机票排序view
 */

public class SpecialSortSelView extends LinearLayout {
    @BindView(R.id.sortNameView)
    TextView sortNameView;

    @BindView(R.id.btn_asc_order)
    ImageButton mBtnAscOrder;

    @BindView(R.id.btn_desc_order)
    ImageButton mBtnDescOrder;

    /**
     * The sort now shown; it is compared by getSortType when a bus event arrives.
     */
    public SpecialSortBean specialSortBean;
    /**
     * Direction flag that updateSortIcons reads: true lights the up arrow red, false lights the
     * down arrow red.
     */
    public boolean ascOrder = true;

    public OnSortChangeListener sortChangeListener;

    /**
     * Non-null only while a popup built by showSelectOrderPopupWindow has not yet been cleared by
     * dismissOrderPopupWindow.
     */
    public SelectOrderPopupWindow orderPopupWindow;

    public SpecialSortSelView(Context context) {
        super(context);
    }

    public SpecialSortSelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Dismisses the popup only if it is still showing, but clears the reference in every case, so
     * the next tap builds a new popup.
     */
    public final void dismissOrderPopupWindow() {
        PopupWindow popupWindow = orderPopupWindow;
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                orderPopupWindow.dismiss();
            }
            orderPopupWindow = null;
        }
    }

    public final void setAscIconGray() {
        mBtnAscOrder.setImageResource(R.drawable.ic_sort_up_gray);
    }

    public final void setAscIconRed() {
        mBtnAscOrder.setImageResource(R.drawable.ic_sort_up_red);
    }

    public final void setDescIconGray() {
        mBtnDescOrder.setImageResource(R.drawable.ic_sort_down_gray);
    }

    public final void setDescIconRed() {
        mBtnDescOrder.setImageResource(R.drawable.ic_sort_down_red);
    }

    public void updateSortIcons() {
        if (ascOrder) {
            setAscIconRed();
            setDescIconGray();
        } else {
            setAscIconGray();
            setDescIconRed();
        }
    }

    public SpecialSortBean getSpecialSortBean() {
        return specialSortBean;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        RxBus.get().register(this);
    }

    /**
     * A tap on a direction that is already active does nothing, so the listener only hears about
     * real changes. The wiring of this click lives in the binding class.
     */
    @OnClick
    public void onClickBtnAscOrder(View view) {
        if (!ascOrder) {
            ascOrder = true;
            updateSortIcons();
            if (sortChangeListener != null)
                sortChangeListener.onSortChanged(specialSortBean, ascOrder);
        }
    }

    @OnClick
    public void onClickBtnDescOrder(View view) {
        if (ascOrder) {
            ascOrder = false;
            updateSortIcons();
            if (sortChangeListener != null)
                sortChangeListener.onSortChanged(specialSortBean, ascOrder);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Closes any open popup before unregistering, so no popup outlives the view.
        super.onDetachedFromWindow();
        dismissOrderPopupWindow();
        RxBus.get().unregister(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The bind must come first, because setSortType writes to sortNameView.
        ButterKnife.bind(this, this);
        setSortType(0);
        updateSortIcons();
    }

    @Subscribe(tags = {
            @Tag("Select_Special.EVENT_TAG")
    })
    public void onOrderChange(SpecialSortBean specialSortBean) {
        if (specialSortBean == null) {
            return;
        }
        if (specialSortBean.getSortType() == this.specialSortBean.getSortType()) {
            dismissOrderPopupWindow();
            return;
        }
        this.specialSortBean = specialSortBean;
        sortNameView.setText(this.specialSortBean.getName());
        ascOrder = true;
        updateSortIcons();
        if (sortChangeListener != null)
            sortChangeListener.onSortChanged(this.specialSortBean, ascOrder);
        dismissOrderPopupWindow();
    }

    /**
     * Only stores the flag. The arrows change on the next updateSortIcons call, and the listener
     * is not notified.
     */
    public void setAscOrder(boolean ascOrder) {
        this.ascOrder = ascOrder;
    }

    public void setOnSortChangeListener(OnSortChangeListener sortChangeListener) {
        this.sortChangeListener = sortChangeListener;
    }

    /**
     * Only 0 (discount) and 1 (money) set a new bean. Any other value keeps the previous bean and
     * just shows its name again.
     */
    public void setSortType(@SortType int sortType) {
        switch (sortType) {
            case 0:
                specialSortBean = new SpecialSortBean(getContext().getString(com.zalnolia.melrefen.R.string.home__index__special_sort_discount),
                        0);
                break;
            case 1:
                specialSortBean = new SpecialSortBean(getContext().getString(com.zalnolia.melrefen.R.string.home__index__special_sort_money),
                        1);
                break;
        }
        sortNameView.setText(specialSortBean.getName());
    }

    @OnClick
    public void showSelectOrderPopupWindow() {
        // Because dismissOrderPopupWindow nulls the field, the check below passes on every tap,
        // and each tap builds a fresh popup with both sorts and the current bean.
        dismissOrderPopupWindow();
        if (orderPopupWindow == null) {
            List<SpecialSortBean> list = new ArrayList<>();
            list.add(new SpecialSortBean(getContext().getString(com.zalnolia.melrefen.R.string.home__index__special_sort_discount),
                    0));
            list.add(new SpecialSortBean(getContext().getString(com.zalnolia.melrefen.R.string.home__index__special_sort_money),
                    1));
            orderPopupWindow = new SelectOrderPopupWindow(getContext(), list, specialSortBean, null);
            orderPopupWindow.showAsDropDown(this, 0, 0);
        }
    }

    /**
     * The marker annotation is kept in source only and lists no allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SortType {
    }

    public interface OnSortChangeListener {
        void onSortChanged(SpecialSortBean sortBean, boolean ascOrder);
    }
}
