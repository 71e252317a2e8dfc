/*
 * Connects a favourite-address query to a SelectAddressView. The constructor creates the HU0009
 * HTTP repo and registers this presenter as its callback, and queryFavorAddresses starts the
 * request. Each repo callback is then forwarded to the view through runOnMainThread. The view is
 * attached with setView and may stay null, in which case each callback does nothing and posts no
 * work. A null success payload becomes an empty list, so the view is always given a list to show.
 */
package com.melrefen.airlines.domain.contact;

import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.contact.HU0009QueryFavorAddressHttpRepo;
import com.melrefen.airlines.repo.response.QueryFavorAddressInfo;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;

import java.util.ArrayList;

public class SelectAddressPresenter extends MvpPresenter
                                    implements RepoCallback<QueryFavorAddressInfo> {
    /**
     * Set only through setView or direct assignment, and checked for null before each callback
     * posts work to the main thread.
     */
    public SelectAddressView view;
    public HU0009QueryFavorAddressHttpRepo repo;

    public SelectAddressPresenter() {
        // The repo is created and wired once, so every query made through queryFavorAddresses
        // reports back to this same presenter.
        repo = new HU0009QueryFavorAddressHttpRepo();
        repo.setApiRepoCallback(this);
    }

    public void queryFavorAddresses() {
        repo.queryFavorAddress();
    }

    public void setView(SelectAddressView view) {
        this.view = view;
    }



    @Override
    public void onStarted() {
        if (view != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showLoading();
                }
            });
        }
    }

    @Override
    public void onSucceed(QueryFavorAddressInfo info) {
        if (view != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // When info is null the view gets a new empty list instead of null, and shows
                    // an empty result.
                    if (info != null)
                        view.showAddresses(info.addresses);
                    else
                        view.showAddresses(new ArrayList());
                }
            });
        }
    }

    @Override
    public void onFailed(Throwable err) {
        if (view != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showError(err);
                }
            });
        }
    }

    @Override
    public void onCompleted() {
        if (view != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.hideLoading();
                }
            });
        }
    }

    @Override
    public void onCanceled() {
        if (view != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showCanceled();
                }
            });
        }
    }
}
