/*
 * Display contract for a coupon list screen. The implementer shows a list, an empty state or an
 * error, and shows or hides a loading state.
 */
package com.melrefen.airlines.ui.coupon;

import com.melrefen.airlines.api.model.coupon.CouponListInfo;
import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

public interface CouponsBookView extends MvpView {

	void showCouponList(CouponListInfo couponListInfo);

	void showEmptyView();

	void showError(Throwable throwable);

	void showLoading();

	void hideLoading();

}
