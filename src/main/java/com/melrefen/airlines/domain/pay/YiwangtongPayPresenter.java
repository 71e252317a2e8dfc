/*
 * Requests a Yiwangtong payment URL through YiwangtongPayHttpRepo and relays the repo's progress
 * to a YiwangtongPayView. The constructor registers this presenter with the repo, wrapped in
 * MainThreadRepoCallback, so repo events come back through the RepoCallback methods here. Each of
 * those forwards to the view only when one is set, and events arriving while the view is null are
 * dropped. Set the view before requestYiwangtongPay so that onStarted is seen.
 */
package com.melrefen.airlines.domain.pay;

import com.melrefen.airlines.data.common.MainThreadRepoCallback;
import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.pay.YiwangtongPayHttpRepo;
import com.melrefen.airlines.repo.request.YiwangtongPayRequest;
import com.melrefen.airlines.repo.response.YiwangtongPayInfo;

public class YiwangtongPayPresenter implements RepoCallback<YiwangtongPayInfo> {

    public YiwangtongPayHttpRepo httpRepo;
    public YiwangtongPayView view;

    public YiwangtongPayPresenter() {
        YiwangtongPayHttpRepo httpRepo = new YiwangtongPayHttpRepo();
        httpRepo.setApiRepoCallback(new MainThreadRepoCallback<YiwangtongPayInfo>(this));
        this.httpRepo = httpRepo;
    }

    public void requestYiwangtongPay(YiwangtongPayRequest yiwangtongPayRequest){
        // Nothing is returned here. The outcome arrives through onSucceed or onFailed.
        httpRepo.getYiwangtongUrl(yiwangtongPayRequest);
    }
    @Override
    public void onSucceed(YiwangtongPayInfo data) {
        if (view != null){
            view.onYiwangtongSucceed(data);
        }
    }

    public void setView(YiwangtongPayView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
        if (view != null){
            view.onYiwangtongCompleted();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        if (view != null){
            view.onYiwangtongFailed(error);
        }
    }

    @Override
    public void onCanceled() {

    }

    @Override
    public void onStarted() {
        if (view != null){
            view.onYiwangtongStarted();
        }
    }
}
