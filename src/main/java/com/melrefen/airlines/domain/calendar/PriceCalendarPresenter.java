/*
 * Relays price calendar requests from a view to a CP0001PriceCalendarRepo and passes the repo's
 * callbacks back to a PriceCalendarView. The constructor builds a CP0001PriceCalendarCacheHttpRepo
 * and registers this presenter as its callback. The three request methods forward their arguments
 * unchanged, and results arrive only through the RepoCallback methods, never as return values.
 * Each callback forwards to the matching view method, either through runOnMainThread or directly,
 * depending on dispatchOnMainThread. Call setView before issuing requests, because any callback
 * that arrives while view is null is dropped.
 */
package com.melrefen.airlines.domain.calendar;

import com.melrefen.airlines.api.model.flight.PriceCalendarInfo;
import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.data.model.CabinClass;
import com.melrefen.airlines.repo.calendar.CP0001PriceCalendarCacheHttpRepo;
import com.melrefen.airlines.repo.calendar.CP0001PriceCalendarRepo;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;

/**
 * 价格日历的 Presenter，作为 RepoCallback<PriceCalendarInfo> 接收仓库回调。
 * <p>
 * dispatchOnMainThread 为 true 时，各回调经 runOnMainThread 转发给视图。
 */
public class PriceCalendarPresenter extends MvpPresenter implements RepoCallback<PriceCalendarInfo> {
    /**
     * Public and reassignable, but only the repo built in the constructor is registered with this
     * presenter as its callback, so a repo assigned here later reports nowhere unless it is wired
     * up separately.
     */
    public CP0001PriceCalendarRepo repo;

    public PriceCalendarView view;

    /**
     * When true (the default), every callback reaches the view through runOnMainThread. When
     * false, the view is called directly on whichever thread the repo calls back on.
     */
    public boolean dispatchOnMainThread = true;

    public PriceCalendarPresenter() {
        // 对外提供的接口为CP0001PriceCalendarRepo，实现是CP0001PriceCalendarCacheHttpRepo
        CP0001PriceCalendarCacheHttpRepo repo = new CP0001PriceCalendarCacheHttpRepo();
        // 设置Presenter作为回调
        repo.setApiRepoCallback(this);
        this.repo = repo;
    }

    public void setView(PriceCalendarView view) {
        // May be set to null to stop delivery; callbacks that arrive afterwards are ignored.
        this.view = view;
    }

    public void requestPriceCalendar(Boolean forceApi, String depCode, String arrCode, CabinClass cabinClass, String fromDt) {
        new StringBuilder().append("价格日历请求参数,orgCode:").append(depCode).append(",dstCode:").append(arrCode);
        // The boxed forceApi flag, including null, is passed through unchanged, and the outcome
        // comes back later through onSucceed or onFailed.
        repo.getPriceCalendar(forceApi, depCode, arrCode, cabinClass, fromDt);
    }

    public void getCalendarPoint(String depCode, String arrCode, CabinClass cabinClass) {
        // Forwards the route and cabin as they are; unlike the other requests, it takes no start
        // date.
        repo.getCalendarPoint(depCode, arrCode, cabinClass);
    }

    public void getRoundTripPriceCalendar(String depCode, String arrCode, CabinClass cabinClass, String fromDt) {
        new StringBuilder().append("价格日历请求参数,orgCode:").append(depCode).append(",dstCode:").append(arrCode);
        // The round trip request takes no forceApi flag, so the repo alone decides how to serve
        // it.
        repo.getRoundTripPriceCalendar(depCode, arrCode, cabinClass, fromDt);
    }

    @Override
    public void onSucceed(final PriceCalendarInfo data) {
        // The view is checked when the callback arrives, not when the request was made.
        if (view != null) {
            if (data != null) {
                if (dispatchOnMainThread) {
                    // data is final so the anonymous Runnable can capture it for the later call.
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            view.onPriceCalendarGetDataSucceed(data.priceCalandar);
                        }
                    });
                } else {
                    view.onPriceCalendarGetDataSucceed(data.priceCalandar);
                }
            } else {
                if (dispatchOnMainThread) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            view.onPriceCalendarGetDataSucceed(null);
                        }
                    });
                } else {
                    view.onPriceCalendarGetDataSucceed(null);
                }
            }
        }
    }

    @Override
    public void onStarted() {
        if (view != null) {
            if (dispatchOnMainThread) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        view.onPriceCalendarStart();
                    }
                });
            } else {
                view.onPriceCalendarStart();
            }
        }
    }

    @Override
    public void onCanceled() {
        if (view != null) {
            if (dispatchOnMainThread) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        view.onPriceCalendarCanceled();
                    }
                });
            } else {
                view.onPriceCalendarCanceled();
            }
        }
    }

    @Override
    public void onCompleted() {
        if (view != null) {
            if (dispatchOnMainThread) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        view.onPriceCalendarCompleted();
                    }
                });
            } else {
                view.onPriceCalendarCompleted();
            }
        }
    }

    @Override
    public void onFailed(final Throwable error) {
        if (view != null) {
            if (dispatchOnMainThread) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        view.onPriceCalendarFailed(error);
                    }
                });
            } else {
                view.onPriceCalendarFailed(error);
            }
        }
    }


}
