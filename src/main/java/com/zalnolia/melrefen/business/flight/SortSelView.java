/*
 * Shows the current sort option's name and, on click, drops a popup list of sort options below
 * this view. The caller supplies the options with setSpecialSortBeans, and may also supply a
 * fragment and an outer SortChangeListener. The popup's own listener updates selectedSpecial and
 * the label, then forwards a new choice outward. This view owns the popup: it is dismissed and
 * cleared before each new one is built, after a choice and on detach, while RxBus registration
 * follows attach and detach.
 */
package com.zalnolia.melrefen.business.flight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.home.special_ticket.SpecialSortBean;
import com.zalnolia.melrefen.business.ticket_book.query_result.popup.SortPopupWindow;
import com.zalnolia.hnairlib.component.BaseFragment;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序方式选择控件，点击后弹出排序列表
 */
public class SortSelView extends LinearLayout {
    @BindView(R.id.sortNameView)
    TextView sortNameView;
    /**
     * Public, and also set through setSpecialSortBeans; it must be non-null before the first
     * click, since the popup builder iterates it.
     */
    public List<SpecialSortBean> sortBeans;
    private SpecialSortBean selectedSpecial;
    /**
     * Holds the popup only while it is open; dismissSortPopup resets it to null.
     */
    private SortPopupWindow sortPopup;
    private BaseFragment fragment;
    // 回调时一并传出的切换标记
    private boolean changed = true;

    public SortSelView(Context context) {
        super(context);
    }

    public SortSelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpecialSortBeans(List<SpecialSortBean> sortBeans) {
        this.sortBeans = sortBeans;
    }

    public void setFragment(BaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing here keeps the popup from staying on screen after its anchor leaves the
        // window; the unregister pairs with the register in onAttachedToWindow.
        dismissSortPopup();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RxBus.get().register(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
        // Only beans set before inflation finishes are seen here; a list set later does not change
        // the label until setSelectSpecial or a popup choice.
        if (!CollectionUtil.isEmpty(sortBeans)) {
            // 默认选择第一个
            selectedSpecial = sortBeans.get(0);
            sortNameView.setText(selectedSpecial.getName());
        }

    }

    /**
     * Sets the selection and label without calling the outer listener; selected must be non-null
     * because its name is read at once.
     */
    public void setSelectSpecial(SpecialSortBean selected){
        selectedSpecial = selected;
        sortNameView.setText(selectedSpecial.getName());
    }

    /**
     * 弹出排序选择列表
     */
    @OnClick
    void showSelectOrderPopupWindow() {
        // Because this clears sortPopup first, the null check below always passes, so a click
        // while the popup is open closes it and opens a fresh one built from the current sortBeans
        // and selection.
        dismissSortPopup();
        if (sortPopup == null) {
            // The beans are copied into a new List<Object>, and that copy is what the popup
            // receives.
            List<Object> tempList = new ArrayList<>();
            for (SpecialSortBean bean : sortBeans) {
                tempList.add(bean);
            }
            SortChangeListener popupListener = new SortChangeListener() {
                @Override
                public void onSortChanged(SpecialSortBean bean, boolean sortChanged) {
                    // While the fragment reports it cannot do UI work, the choice is dropped and
                    // the popup stays open.
                    if(fragment != null && !fragment.canDoUiOperation()){
                        return;
                    }
                    if (bean == null) {
                        return;
                    }
                    // 选中项未变化时只关闭弹窗
                    if (selectedSpecial != null && bean.getSortType() == selectedSpecial.getSortType()) {
                        // When the same sort type is picked again, the popup
                        // only closes and the outer listener is not told.
                        dismissSortPopup();
                        return;
                    }
                    // A different sort type was picked: store it, relabel, tell the outer
                    // listener, then close the popup.
                    selectedSpecial = bean;
                    sortNameView.setText(selectedSpecial.getName());
                    // 标记已切换排序
                    changed = true;

                    if (sortChangeListener != null) {
                        // changed is only ever assigned true in this class, so the outer listener
                        // always receives true.
                        sortChangeListener.onSortChanged(selectedSpecial, changed);
                    }
                    dismissSortPopup();
                }
            };
            sortPopup = new SortPopupWindow(getContext(), tempList, selectedSpecial, popupListener);
            sortPopup.showAsDropDown(this, 0 ,0);
        }
    }

    /**
     * Can be called when no popup exists; it dismisses only a showing popup but always drops the
     * reference.
     */
    private void dismissSortPopup() {
        if (sortPopup != null) {
            if (sortPopup.isShowing()) {
                sortPopup.dismiss();
            }
            sortPopup = null;
        }
    }

    /**
     * Returns null until a choice is made or onFinishInflate finds a non-empty list.
     */
    public SpecialSortBean getSpecialSortBean() {
        return selectedSpecial;
    }

    public interface SortChangeListener {
        /**
         * 排序方式变更
         * @param bean 选中的排序项
         * @param changed 是否被切换过
         */
        void onSortChanged(SpecialSortBean bean, boolean changed);
    }

    /**
     * Package-visible and null until set; when it is null, a new choice still updates the label
     * but is not forwarded.
     */
    SortChangeListener sortChangeListener;
    public void setOnSortChangeListener(SortChangeListener listener) {
        sortChangeListener = listener;
    }
}
