package com.zalnolia.melrefen.business.ticket_book.pay_order;

import android.app.Activity;

import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.OrderInfo;
import com.zalnolia.melrefen.business.ticket_book.pay_order.util.PayOrderUtil;
import com.zalnolia.melrefen.data_repo.QO0008PayRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.QO0008PayHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.PayInfo;
import com.zalnolia.melrefen.wxapi.WXPayUtil;

/**
 * WeChat payment of the pay screen. The pay service (QO0008, optype WEIXIN) makes the prepay
 * order (tenpay); it is handed to the WeChat app through WXPayUtil. WeChat's answer comes back
 * through WXPayEntryActivity on RxBus, where the fragment handles it; only a failed prepay
 * request is reported here (to the fragment's listeners, with the chosen pay type). The prepay
 * order carries its own expiry, so remainTime (ms left to pay) is kept for reference only.
 */
class WePayStrategy {

    private final PayOrderFragment fragment;
    private final OrderInfo orderInfo;
    private final long remainTime;

    WePayStrategy(PayOrderFragment fragment, OrderInfo orderInfo, long remainTime) {
        this.fragment = fragment;
        this.orderInfo = orderInfo;
        this.remainTime = remainTime;
    }

    void pay() {
        final Activity activity = fragment.getActivity();
        if (activity == null || orderInfo == null) {
            return;
        }
        QO0008PayHttpRepo repo = new QO0008PayHttpRepo();
        repo.setApiRepoCallback(new RepoCallback<PayInfo>() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onSucceed(PayInfo data) {
                if (data == null || data.tenpay == null) {
                    failed("");
                    return;
                }
                PayInfo.WeiXinpayInfo tenpay = data.tenpay;
                WXPayUtil.pay(activity, new WXPayUtil.PayRequest(tenpay.appId, tenpay.partnerId,
                        tenpay.prepayId, tenpay.nonceStr, tenpay.timeStamp, tenpay.packageValue,
                        tenpay.sign));
            }

            @Override
            public void onFailed(Throwable throwable) {
                failed(throwable instanceof ApiThrowable ? ((ApiThrowable) throwable).getErrorCode() : "");
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onCompleted() {
            }
        });
        String orgCity = orderInfo.bookTicketInfo != null && orderInfo.bookTicketInfo.order != null
                ? orderInfo.bookTicketInfo.order.orgCode : null;
        repo.weixin(new QO0008PayRepo.WeixinRequest("", PayOrderUtil.getOrderType(orderInfo),
                orderInfo.getOrderNo(), orgCity));
    }

    private void failed(String code) {
        if (fragment.paySuccessListener != null) {
            fragment.paySuccessListener.onFailure();
        }
        if (fragment.payStatusListener != null) {
            fragment.payStatusListener.onPayFailed(fragment.payType, code);
        }
    }
}
