/*
 * A sort bar for a result list, with a label that opens a drop-down of sort types and two arrow
 * buttons for ascending or descending order. Every control edits the one OrderInfo in orderInfo,
 * which starts as type 0 ascending. Changes through changeSortType or the arrows redraw the label
 * and arrows, then pass that same object to sortChangeListener. Drop-down picks come back through
 * onSortChanged, because the view hands itself to the popup as its listener. Views are bound in
 * onFinishInflate, so drawing must not happen earlier, and the view is registered on RxBus only
 * while attached.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.ui.flight.result.OrderInfo;
import com.melrefen.airlines.ui.flight.result.SelectOrderPopupWindow;
import com.melrefen.airlines.ui.trips.SortSelView;
import com.hwangjr.rxbus.RxBus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.R;

public class SortSelectorView extends LinearLayout implements SortSelView.OnSortChangeListener<Integer> {

  public interface OnSortChangeListener {
    void onSortChanged(OrderInfo orderInfo);
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface SortType {
  }

  public final OrderInfo orderInfo = new OrderInfo(0, true);

  @BindView(R.id.sortNameView)
  TextView sortNameView;
  public OnSortChangeListener sortChangeListener;
  @BindView(R.id.btn_asc_order)
  ImageButton mBtnAscOrder;
  @BindView(R.id.btn_desc_order)
  ImageButton mBtnDescOrder;

  public SortSelectorView(Context context) {
    super(context);
  }

  public SortSelectorView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnSortChangeListener(
      OnSortChangeListener sortChangeListener) {
    this.sortChangeListener = sortChangeListener;
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    // Must come before changeSortType, whose updateSortView writes to sortNameView and the arrows;
    // this draws the starting state and also notifies a listener set before inflation.
    ButterKnife.bind(this, this);
    changeSortType(orderInfo.getOrderType());
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    RxBus.get().register(this);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    dismissPopupWindow();
    RxBus.get().unregister(this);
  }

  /**
   * Redraws and notifies even when orderType equals the current type; onSortChanged filters that
   * case out, but updateSort does not.
   */
  public void changeSortType(Integer orderType) {
    orderInfo.setOrderType(orderType);
    updateSortView(orderInfo);
    if (sortChangeListener != null) {
      sortChangeListener.onSortChanged(orderInfo);
    }
  }

  public OrderInfo getOrderInfo() {
    return orderInfo;
  }

  /** Whether the list came from a nearby-airport pick (the old result list tells the view). */
  public boolean comeFromNear;

  public void setComeFromNear(boolean comeFromNear) {
    this.comeFromNear = comeFromNear;
  }

  /** Shows the given sort as the starting one, without telling the listener. */
  public void setDefaultSort(OrderInfo sort) {
    if (sort == null) {
      return;
    }
    orderInfo.orderType = sort.orderType;
    orderInfo.ascOrder = sort.ascOrder;
    // sortNameView stays null until onFinishInflate binds it; before then only the fields change,
    // and onFinishInflate draws them later.
    if (sortNameView != null) {
      updateSortView(orderInfo);
    }
  }

  /** Takes the given sort and tells the listener, as a user's pick does. */
  public void updateSort(OrderInfo sort) {
    if (sort == null) {
      return;
    }
    // Setting ascOrder first lets the single notification from changeSortType carry both the new
    // direction and the new type.
    orderInfo.ascOrder = sort.ascOrder;
    changeSortType(sort.orderType);
  }

  @OnClick({R.id.sortNameView})
  public void showSelectOrderPopupWindow() {
    // dismissPopupWindow sets selectOrderPopupWindow to null, so the check below always passes and
    // each tap builds a new popup over types 0 to 3, given the current type.
    dismissPopupWindow();
    if (selectOrderPopupWindow == null) {
      List<Integer> integers = new ArrayList<>();
      integers.add(0);
      integers.add(1);
      integers.add(2);
      integers.add(3);
      selectOrderPopupWindow =
          new SelectOrderPopupWindow(getContext(), integers, orderInfo.getOrderType(), this);
      selectOrderPopupWindow.showAsDropDown(this, 0, 0);
    }
  }

  public SelectOrderPopupWindow selectOrderPopupWindow;

  public final void dismissPopupWindow() {
    if (selectOrderPopupWindow != null) {
      if (selectOrderPopupWindow.isShowing()) {
        selectOrderPopupWindow.dismiss();
      }
      selectOrderPopupWindow = null;
    }
  }

  public final void showAscIconGray() {
    mBtnAscOrder.setImageResource(R.drawable.ic_sort_up_gray);
  }

  public final void showAscIconRed() {
    mBtnAscOrder.setImageResource(R.drawable.ic_sort_up_red);
  }

  public final void showDescIconGray() {
    mBtnDescOrder.setImageResource(R.drawable.ic_sort_down_gray);
  }

  public final void showDescIconRed() {
    mBtnDescOrder.setImageResource(R.drawable.ic_sort_down_red);
  }

  @OnClick({R.id.btn_asc_order})
  public void onClickBtnAscOrder(View view) {
    // Acts only when the direction really changes, so tapping the already active arrow neither
    // redraws nor notifies.
    if (!orderInfo.isAscOrder()) {
      orderInfo.setAscOrder(true);
      refreshOrderButtons();
      if (sortChangeListener != null) {
        sortChangeListener.onSortChanged(orderInfo);
      }
    }
  }

  @OnClick({R.id.btn_desc_order})
  public void onClickBtnDescOrder(View view) {
    if (orderInfo.isAscOrder()) {
      orderInfo.setAscOrder(false);
      refreshOrderButtons();
      if (sortChangeListener != null) {
        sortChangeListener.onSortChanged(orderInfo);
      }
    }
  }

  /**
   * 点击下拉选项触发的回调
   */
  @Override
  public void onSortChanged(Integer sortType, boolean ascOrder) {
    // The ascOrder argument is not used; a pick of the type already shown does nothing, and a
    // different type keeps the current direction.
    if (orderInfo.getOrderType() == sortType) {
      // do nothing
    } else {
      changeSortType(sortType);
    }
  }

  public final void updateSortView(OrderInfo orderInfo) {
    sortNameView.setText(OrderInfo.getOrderName(orderInfo.getOrderType()));
    refreshOrderButtons();
    // Closing the popup here is what hides the drop-down once a new type is applied.
    dismissPopupWindow();
  }

  public final void refreshOrderButtons() {
    // The active direction shows red and the other gray; ascOrder false with type 2 gives a gray
    // up arrow, a red down arrow, both visible.
    if (orderInfo.isAscOrder()) {
      showAscIconRed();
      showDescIconGray();
    } else {
      showAscIconGray();
      showDescIconRed();
    }
    // Type 0 hides both arrows with INVISIBLE rather than GONE, so they keep their space in the
    // layout.
    if (orderInfo != null && orderInfo.getOrderType() == 0) {
      mBtnAscOrder.setVisibility(INVISIBLE);
      mBtnDescOrder.setVisibility(INVISIBLE);
    } else {
      mBtnAscOrder.setVisibility(VISIBLE);
      mBtnDescOrder.setVisibility(VISIBLE);
    }
  }
}
