/*
 * Receives the stages of a union mobile pay request and drives the fragment's UI for each: a
 * waiting indicator on start, YinLianYiWangTongPayActivity on success, a toast on failure, and
 * hiding the indicator on completion. Every method first checks isAlive, so callbacks that arrive
 * after the fragment is gone do nothing. A successful result is serialized to JSON for the
 * activity, whose outcome returns to the fragment under request code 10099.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import android.content.Intent;

import com.melrefen.airlines.repo.response.UnionMobilePayInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.pay_order.callback.UnionMobilePayCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.wrap.GsonWrap;

final class PayOrderFragment$22 implements UnionMobilePayCallback {
    final PayOrderFragment fragment;

    PayOrderFragment$22(PayOrderFragment payOrderFragment) {
        this.fragment = payOrderFragment;
    }

    @Override // com.zalnolia.melrefen.business.ticket_book.pay_order.callback.UnionMobilePayCallback
    public final void onUnionMobileStarted() {
        if (this.fragment.isAlive()) {
            this.fragment.getLoadingManager().showLoading(false, this.fragment.getString(R.string.ticket_book__pay_order__pay_waiting_text));
        }
    }

    @Override // com.zalnolia.melrefen.business.ticket_book.pay_order.callback.UnionMobilePayCallback
    public final void onUnionMobileSucceed(UnionMobilePayInfo unionMobilePayInfo) {
        if (this.fragment.isAlive()) {
            // A null pay info despite the succeed callback is treated as a failure and only shows
            // the pay-failed toast.
            if (unionMobilePayInfo != null) {
                Intent intent = new Intent(this.fragment.getActivity(), YinLianYiWangTongPayActivity.class);
                // The info is passed as a JSON string under "UNION_PAY", with "PAYTYPE" set to 3,
                // so the activity must read both keys.
                intent.putExtra("UNION_PAY", GsonWrap.toJsonWithOptions(unionMobilePayInfo, false));
                intent.putExtra("PAYTYPE", 3);
                this.fragment.startActivityForResult(intent, 10099);
                return;
            }
            PayOrderFragment payOrderFragment = this.fragment;
            payOrderFragment.showToast(payOrderFragment.getString(R.string.ticket_book__pay_order__pay_failed_text));
        }
    }

    @Override // com.zalnolia.melrefen.business.ticket_book.pay_order.callback.UnionMobilePayCallback
    public final void onUnionMobileFailed(ApiThrowable apiThrowable) {
        if (this.fragment.isAlive()) {
            // Only the error message is shown; unlike the Alipay and WeChat failure paths, nothing
            // is reported to payStatusListener here.
            this.fragment.showToast(apiThrowable.getErrorMessage());
        }
    }

    @Override // com.zalnolia.melrefen.business.ticket_book.pay_order.callback.UnionMobilePayCallback
    public final void onUnionMobileCompleted() {
        if (this.fragment.isAlive()) {
            // Loading is hidden only here and not in the succeed or failed methods, so the
            // indicator stays up until onUnionMobileCompleted is invoked.
            this.fragment.getLoadingManager().hideLoading();
        }
    }
}
