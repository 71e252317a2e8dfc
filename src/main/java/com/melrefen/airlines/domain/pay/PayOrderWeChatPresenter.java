/*
 * Starts a WeChat pay request through ZF0001WeChatRepo and relays its progress to a
 * PayOrderWeChatView. The constructor registers this presenter with the repo, wrapped in
 * MainThreadRepoCallback, so the repo's reports come back through the OperateCallback methods
 * here. Each of those forwards to the view only when one is set, and events arriving while the
 * view is null are dropped. Call setView before requestWeChat so that onStarted is not missed.
 */
package com.melrefen.airlines.domain.pay;

import com.melrefen.airlines.data.common.MainThreadRepoCallback;
import com.melrefen.airlines.data.common.OperateCallback;
import com.melrefen.airlines.repo.pay.ZF0001WeChatRepo;
import com.melrefen.airlines.repo.request.WeChatRequest;
import com.melrefen.airlines.repo.response.WeChatInfo;

public class PayOrderWeChatPresenter implements OperateCallback<WeChatInfo> {

    public ZF0001WeChatRepo weChatRepo;
    public PayOrderWeChatView view;

    public PayOrderWeChatPresenter() {
        ZF0001WeChatRepo httpRepo = new ZF0001WeChatRepo();
        httpRepo.setApiRepoCallback(new MainThreadRepoCallback<WeChatInfo>(this));
        this.weChatRepo = httpRepo;
    }
    @Override
    public void onCanceled() {

    }

    @Override
    public void onSucceed(WeChatInfo data) {
        if (view != null){
            view.onWeChatSucceed(data);
        }
    }

    public void setView(PayOrderWeChatView view) {
        this.view = view;
    }

    public void requestWeChat(WeChatRequest weChatRequest){
        weChatRepo.weChatPay(weChatRequest);
    }

    @Override
    public void onCompleted() {
        if (view != null){
            view.onWeChatCompleted();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        if (view != null){
            view.onWeChatFailed(error);
        }
    }

    @Override
    public void onStarted() {
        if (view != null){
            view.onWeChatStarted();
        }
    }
}
