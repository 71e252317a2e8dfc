/*
 * Subscriber that receives the OrderInfo for the pay screen, updates the fragment, and maps load
 * failures onto one of two error views. On success it stores the order on the fragment and runs
 * one fragment step. It then either hands off to another step, when insurance verification is NEW
 * and not yet triggered or read, or to a step that receives the order. The showLoading flag
 * decides whether loading, empty and error views are touched at all.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.OrderInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable;

final class PayOrderFragment$16 extends CommonHandleSubscriber {
    final PayOrderFragment fragment;
    /**
     * When false, the subscriber never hides loading or shows empty or error views, but a non-null
     * order is still stored and processed.
     */
    final boolean showLoading;

    PayOrderFragment$16(PayOrderFragment payOrderFragment, Object obj, boolean z) {
        super(obj);
        this.fragment = payOrderFragment;
        this.showLoading = z;
    }

    @Override // com.melrefen.airlines.common.HandledSubscriber
    public final void onHandledNext(Object obj) {
        OrderInfo orderInfo = (OrderInfo) obj;
        if (orderInfo != null) {
            this.fragment.orderInfo = orderInfo;
            PayOrderFragment.access$8600(this.fragment);
            // All four conditions must hold: status NEW, fromTab not "home", and neither
            // insuranceTriggered nor insuranceRead set. A null fromTab counts as not "home", while
            // coming from "home" always takes the else branch even for a NEW status.
            if ("NEW".equals(this.fragment.orderInfo.getInsVerifyStatus()) && !"home".equals(this.fragment.fromTab) && !this.fragment.insuranceTriggered && !this.fragment.insuranceRead) {
                PayOrderFragment.access$7700(this.fragment);
            } else {
                PayOrderFragment.access$8700(this.fragment, orderInfo);
                // Loading is hidden only on this branch; the insurance branch does not hide it
                // here.
                if (this.showLoading) {
                    this.fragment.getLoadingManager().hideLoading();
                }
            }
        } else if (this.showLoading) {
            // A null order with showLoading set shows the no-data empty view with a retry that
            // reloads; without showLoading, a null order is ignored.
            this.fragment.getLoadingManager().showEmpty(this.fragment.contentView, this.fragment.getString(R.string.melrefen_common__no_data_note), new PayOrderFragment$16$1(this));
        }
    }

    @Override // com.melrefen.airlines.common.HandledSubscriber
    public final boolean onHandledError(Throwable th) {
        if (this.showLoading) {
            this.fragment.getLoadingManager().hideLoading();
            // Network failures go to mMultipleStatusView, as does the ET_order_no_detail API error
            // type (matched ignoring case). Every other API error and any other throwable use the
            // loading manager's error view over contentView.
            if (th instanceof NetThrowable) {
                this.fragment.mMultipleStatusView.showError(ApiUtil.getThrowableMsg(th));
            } else if (th instanceof ApiThrowable) {
                String errorType = ((ApiThrowable) th).getApiResponse().getErrorType();
                String throwableMsg = ApiUtil.getThrowableMsg(th);
                if ("ET_order_no_detail".equalsIgnoreCase(errorType)) {
                    this.fragment.mMultipleStatusView.showError(throwableMsg);
                } else {
                    this.fragment.getLoadingManager().showError(this.fragment.contentView, ApiUtil.getThrowableMsg(th));
                }
            } else {
                this.fragment.getLoadingManager().showError(this.fragment.contentView, ApiUtil.getThrowableMsg(th));
            }
        }
        // Returns true in every case, including when showLoading is false and nothing is
        // displayed.
        return true;
    }
}
