/*
 * A LinearLayout that shows the selected sort option's name; tapping the label opens a
 * SelectOrderPopupWindow drop-down of the options given through setSpecialSortBeans. Choosing an
 * option of a different sort type updates the label and forwards the choice to the listener from
 * setOnSortChangeListener. Picks are ignored while the fragment from setFragment is not resumed.
 * The view registers with RxBus while attached; on detach it closes any open popup and
 * unregisters. The options list must be set before the label is tapped, since the tap handler
 * iterates it.
 */
package com.melrefen.airlines.ui.trips;

import android.content.Context;
import android.util.AttributeSet;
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
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.component.BaseFragment;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class SortSelView extends LinearLayout {
  @BindView(R.id.sortNameView)
  TextView sortNameView;

  public BaseFragment fragment;
  /**
   * A raw list of SpecialSortBean; entries are cast when read.
   */
  public List specialSortBeans;
  /**
   * Always true when it reaches the listener, because the popup callback sets it just before
   * notifying.
   */
  public boolean selectionEnabled = true;
  /**
   * Stays null until onFinishInflate finds a non-empty list or setSelectSpecial is called; while
   * it is null, popup picks are not applied.
   */
  public SpecialSortBean selectedSort;
  /**
   * Non-null only between showSelectOrderPopupWindow building a popup and dismissPopupWindow
   * clearing it.
   */
  public SelectOrderPopupWindow popupWindow;
  public OnSortChangeListener sortChangeListener;

  public SortSelView(Context context) {
    super(context);
  }

  public SortSelView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }



  public SpecialSortBean getSpecialSortBean() {
    return selectedSort;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Paired with the unregister in onDetachedFromWindow, so the bus stops delivering to a
    // detached view.
    RxBus.get().register(this);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Closing the popup first keeps it from staying on screen, anchored to a view that is no
    // longer attached.
    dismissPopupWindow();
    RxBus.get().unregister(this);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    // Binding must come before sortNameView is used below; it sets that field through
    // SortSelView_ViewBinding.
    ButterKnife.bind(this, this);
    // Only a list that is already present at inflate time sets the default; a list supplied later
    // leaves the label untouched until setSelectSpecial.
    if (!CollectionUtil.isEmpty(specialSortBeans)) {
      selectedSort = (SpecialSortBean) specialSortBeans.get(0);
      sortNameView.setText(selectedSort.getName());
    }
  }

  public void setFragment(BaseFragment baseFragment) {
    fragment = baseFragment;
  }

  public void setOnSortChangeListener(OnSortChangeListener sortChangeListener) {
    this.sortChangeListener = sortChangeListener;
  }


  /**
   * sortBean must be non-null, since its name is read at once.
   */
  public void setSelectSpecial(SpecialSortBean sortBean) {
    this.selectedSort = sortBean;
    sortNameView.setText(sortBean.getName());
  }

  public void setSpecialSortBeans(List<SpecialSortBean> specialSortBeans) {
    this.specialSortBeans = specialSortBeans;
  }

  @OnClick({R.id.sortNameView})
  public void showSelectOrderPopupWindow() {
    // dismissPopupWindow always leaves popupWindow null, so the check below always passes and each
    // tap builds a new popup, replacing any open one.
    dismissPopupWindow();
    if (popupWindow == null) {
      // The popup receives its own copy of the options list.
      List specialSortBeans1 = new ArrayList();
      for (int i = 0; i < specialSortBeans.size(); i++) {
        specialSortBeans1.add(specialSortBeans.get(i));
      }
      popupWindow =
          new SelectOrderPopupWindow(
              getContext(),
              specialSortBeans1,
              selectedSort,
              new OnSortChangeListener<SpecialSortBean>() {
                @Override
                public void onSortChanged(SpecialSortBean sort, boolean triggerSearch) {
                  // Ignore picks while the host fragment is not in the foreground
                  if (((fragment != null && !fragment.isFragmentResumed())) || (sort == null)) {
                    return;
                  }
                  // Example: if the current type is 1, picking type 1 only closes the popup;
                  // picking type 2 updates the label and notifies with triggerSearch true.
                  if (selectedSort != null && sort.getSortType() != selectedSort.getSortType()) {
                    selectedSort = sort;
                    sortNameView.setText(selectedSort.getName());
                    selectionEnabled = true;
                    if (sortChangeListener != null) {
                      sortChangeListener.onSortChanged(selectedSort, selectionEnabled);
                    }
                  }
                  dismissPopupWindow();
                }
              });
      popupWindow.showAsDropDown(this, 0, 0);
    }
  }

  /**
   * Clearing the reference after dismissing means the next tap builds a fresh popup, and repeat
   * calls do nothing.
   */
  public final void dismissPopupWindow() {
    PopupWindow popupWindow = this.popupWindow;
    if (popupWindow != null) {
      if (popupWindow.isShowing()) {
        this.popupWindow.dismiss();
      }
      this.popupWindow = null;
    }
  }

  /**
   * Source retention means the annotation is dropped from compiled classes.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface SortType {}

  /**
   * From this view, triggerSearch receives selectionEnabled, which is true on every call.
   */
  public interface OnSortChangeListener<T> {
    void onSortChanged(T sort, boolean triggerSearch);
  }
}
