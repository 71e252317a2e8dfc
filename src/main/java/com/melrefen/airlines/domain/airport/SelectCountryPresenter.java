/*
 * Links a QueryCountryView to a QueryCountryCacheHttpRepo. The constructor creates the repo and
 * registers this presenter as its RepoCallback, and loadCountries forwards only the fromApi flag,
 * with no request object. The callbacks map onStarted to showLoading, onCompleted to hideLoading,
 * onFailed to showError, onCanceled to showCancelled and onSucceed to showCountries. A callback
 * with no view set does nothing; otherwise the view call is handed to runOnMainThread.
 */
package com.melrefen.airlines.domain.airport;

import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.airport.QueryCountryCacheHttpRepo;
import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;

public class SelectCountryPresenter extends MvpPresenter implements RepoCallback<QueryCountryInfo>{
    public QueryCountryView view;
    public QueryCountryCacheHttpRepo repo;

    public SelectCountryPresenter(){
        repo = new QueryCountryCacheHttpRepo();
        repo.setApiRepoCallback(this);
    }

    /**
     * Call setView before this; callbacks that arrive while view is null are discarded.
     */
    public void loadCountries(boolean fromApi){
        repo.queryCountry(fromApi);
    }

    public void setView(QueryCountryView view){
        this.view = view;
    }

    @Override
    public void onCanceled() {
        if(view != null){
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showCancelled();
                }
            });
        }
    }

    @Override
    public void onCompleted() {
        if(view != null){
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.hideLoading();
                }
            });
        }
    }

    @Override
    public void onFailed(final Throwable error) {
        if(view != null){
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showError(error);
                }
            });
        }
    }

    @Override
    public void onStarted() {
        if(view != null){
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showLoading();
                }
            });
        }
    }

    @Override
    public void onSucceed(final QueryCountryInfo info) {
        if(view != null){
            // info is final so the anonymous Runnable can capture it for the deferred call.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showCountries(info);
                }
            });
        }
    }
}
