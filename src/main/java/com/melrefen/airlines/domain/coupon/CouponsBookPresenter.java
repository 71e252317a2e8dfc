/*
 * Runs an available-coupon query for a CouponsBookView. The constructor creates the HU0031 HTTP
 * repo, registers this presenter as its callback, and stores it only as an HU0031CouponRepo.
 * queryAvailCoupons hands the request to that repo, and each repo callback is forwarded to the
 * view through runOnMainThread. None of these callbacks check view for null, so setView must be
 * called before a query can report back.
 */
package com.melrefen.airlines.domain.coupon;

import com.melrefen.airlines.api.model.coupon.CouponListInfo;
import com.melrefen.airlines.api.model.coupon.QueryCouponRequest;
import com.melrefen.airlines.data.common.Cancelable;
import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.coupon.HU0031CouponHttpRepo;
import com.melrefen.airlines.repo.coupon.HU0031CouponRepo;
import com.melrefen.airlines.ui.coupon.CouponsBookView;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;

public class CouponsBookPresenter extends MvpPresenter
                                  implements Cancelable, RepoCallback<CouponListInfo> {
    public CouponsBookView view;

    /**
     * Public and typed as the repo interface, so any HU0031CouponRepo can be assigned here. A
     * replacement does not have this presenter registered as its callback unless it is wired
     * separately.
     */
    public HU0031CouponRepo repo;

    public CouponsBookPresenter() {
        HU0031CouponHttpRepo httpRepo = new HU0031CouponHttpRepo();
        httpRepo.setApiRepoCallback(this);
        repo = httpRepo;
    }

    public void setView(CouponsBookView view) {
        this.view = view;
    }

    /**
     * A canceled query is shown as the empty view, not as an error.
     */
    @Override
    public void onCanceled() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                view.showEmptyView();
            }
        });
    }

    @Override
    public void onStarted() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                view.showLoading();
            }
        });
    }

    @Override
    public void onSucceed(final CouponListInfo info) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // info is passed through unchanged, so a null payload reaches the view as null.
                view.showCouponList(info);
            }
        });
    }

    @Override
    public void onFailed(final Throwable err) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                view.showError(err);
            }
        });
    }

    @Override
    public void onCompleted() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                view.hideLoading();
            }
        });
    }


    public void queryAvailCoupons(QueryCouponRequest queryCouponRequest) {
        repo.queryAvailCoupons(queryCouponRequest);
    }
}
