/*
 * Starts an Alipay request through ZF0001AlipayRepo and relays the repo's progress to a
 * PayOrderAlipayView. The constructor registers this presenter with the repo, wrapped in
 * MainThreadRepoCallback, so the repo's reports come back through the OperateCallback methods
 * here. Each of those forwards to the view only when one is set, and events arriving while the
 * view is null are dropped. Set the view before calling requestAlipay so that onStarted reaches
 * it.
 */
package com.melrefen.airlines.domain.pay;

import com.melrefen.airlines.data.common.MainThreadRepoCallback;
import com.melrefen.airlines.data.common.OperateCallback;
import com.melrefen.airlines.repo.pay.ZF0001AlipayRepo;
import com.melrefen.airlines.repo.request.AlipayRequest;
import com.melrefen.airlines.repo.response.AlipayInfo;

public class PayOrderAlipayPresenter implements OperateCallback<AlipayInfo> {

    public ZF0001AlipayRepo alipayRepo;

    public PayOrderAlipayView view;

    public PayOrderAlipayPresenter() {
        ZF0001AlipayRepo httpRepo = new ZF0001AlipayRepo();
        httpRepo.setApiRepoCallback(new MainThreadRepoCallback<AlipayInfo>(this));
        this.alipayRepo = httpRepo;
    }

    public void requestAlipay(AlipayRequest alipayRequest){
        alipayRepo.alipay(alipayRequest);
    }

    @Override
    public void onCanceled() {

    }

    @Override
    public void onSucceed(AlipayInfo data) {
        if (view != null){
            view.onAlipaySucceed(data);
        }
    }

    public void setView(PayOrderAlipayView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
        if (view != null){
            view.onAlipayCompleted();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        if (view != null){
            view.onAlipayFailed(error);
        }
    }

    @Override
    public void onStarted() {
        if (view != null){
            view.onAlipayStarted();
        }
    }
}
