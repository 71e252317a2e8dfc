package com.zalnolia.melrefen.business.ticket_book.pay_order;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.OrderInfo;
import com.zalnolia.melrefen.business.ticket_book.pay_order.util.PayOrderUtil;
import com.zalnolia.melrefen.data_repo.QO0008PayRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.QO0008PayHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.PayInfo;

/**
 * Alipay payment of the pay screen. The pay service (QO0008, optype ALIPAY) signs the order; the
 * signed order string goes to the Alipay SDK (PayTask), whose resultStatus 9000 is a success.
 * The time left to pay (remainTime, ms; -1 or less when unknown or over) becomes the order's
 * it_b_pay timeout in whole minutes, at least one; without it the server's default applies.
 * The outcome goes to the fragment's listeners with the chosen pay type, on the main thread.
 */
class AliPayStrategy {

    private static final String RESULT_SUCCESS = "9000";

    private final PayOrderFragment fragment;
    private final OrderInfo orderInfo;
    private final long remainTime;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    AliPayStrategy(PayOrderFragment fragment, OrderInfo orderInfo, long remainTime) {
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
        // The repo answers on an IO thread, where the blocking SDK call may run.
        repo.setApiRepoCallback(new RepoCallback<PayInfo>() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onSucceed(PayInfo data) {
                if (data == null || data.alipay == null) {
                    onResult(false, "");
                    return;
                }
                String result = new PayTask(activity).pay(buildOrderString(data.alipay), true);
                String status = resultStatus(result);
                onResult(RESULT_SUCCESS.equals(status), status);
            }

            @Override
            public void onFailed(Throwable throwable) {
                onResult(false, throwable instanceof ApiThrowable
                        ? ((ApiThrowable) throwable).getErrorCode() : "");
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onCompleted() {
            }
        });
        repo.alipay(new QO0008PayRepo.AlipayRequest("", PayOrderUtil.getOrderType(orderInfo),
                orderInfo.getOrderNo(), orgCity()));
    }

    private String orgCity() {
        return orderInfo.bookTicketInfo != null && orderInfo.bookTicketInfo.order != null
                ? orderInfo.bookTicketInfo.order.orgCode : null;
    }

    private void onResult(final boolean success, final String code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    if (fragment.paySuccessListener != null) {
                        fragment.paySuccessListener.onSuccess(orderInfo);
                    }
                    if (fragment.payStatusListener != null) {
                        fragment.payStatusListener.onPaySucceed(fragment.payType);
                    }
                } else {
                    if (fragment.paySuccessListener != null) {
                        fragment.paySuccessListener.onFailure();
                    }
                    if (fragment.payStatusListener != null) {
                        fragment.payStatusListener.onPayFailed(fragment.payType, code);
                    }
                }
            }
        });
    }

    /** The Alipay order string: key="value" pairs joined by &, the signature last. */
    private String buildOrderString(PayInfo.AlipayInfo info) {
        StringBuilder sb = new StringBuilder();
        append(sb, "partner", info.partner);
        append(sb, "seller_id", info.seller);
        append(sb, "out_trade_no", info.outTradeNo);
        append(sb, "subject", info.subject);
        append(sb, "body", info.body);
        append(sb, "total_fee", info.totalFee);
        append(sb, "notify_url", info.notifyUrl);
        append(sb, "service", "mobile.securitypay.pay");
        append(sb, "payment_type", "1");
        append(sb, "_input_charset", "utf-8");
        if (remainTime > 0) {
            append(sb, "it_b_pay", Math.max(1L, remainTime / 60000L) + "m");
        }
        append(sb, "sign", info.sign);
        append(sb, "sign_type", info.signType);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(key).append("=\"").append(value).append('"');
    }

    /** resultStatus out of "resultStatus={9000};memo={...};result={...}", or "" when absent. */
    static String resultStatus(String result) {
        if (result == null) {
            return "";
        }
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                return part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
        return "";
    }
}
