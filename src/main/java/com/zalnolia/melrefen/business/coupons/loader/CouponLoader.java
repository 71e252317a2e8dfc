package com.zalnolia.melrefen.business.coupons.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selnotro.common.bean.BeanEntity;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.coupons.bean.CouponItemBean;
import com.zalnolia.melrefen.business.coupons.bean.CouponRangeTitleBean;
import com.zalnolia.melrefen.business.coupons.listener.CouponBindListener;
import com.zalnolia.melrefen.business.coupons.listener.CouponLoadListener;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.query.QE0007CouponVoucherHttpRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.update.HU0032CouponBindHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.CouponInfo;
import com.zalnolia.melrefen.data_repo.model.response.CouponJPInfo;
import com.zalnolia.melrefen.data_repo.model.response.CouponModel;
import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Loads the user's coupons of one status for the coupon tabs and binds a coupon by number and
 * password. A load asks the coupon list for the coupon status, then the voucher list for the voucher
 * status, and hands the tab the rows: a header and the coupons (普通券), then a header and the
 * vouchers (金鹏券), each part only when it holds any. The vouchers are a second part: when their list
 * fails the coupons are still shown; only a failed coupon list fails the load. The repos answer on
 * an IO thread; every listener call is posted to the main thread.
 */
public class CouponLoader {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CouponListHttpRepo couponRepo = new CouponListHttpRepo();
    private final QE0007CouponVoucherHttpRepo voucherRepo = new QE0007CouponVoucherHttpRepo();
    private final HU0032CouponBindHttpRepo bindRepo = new HU0032CouponBindHttpRepo();
    private CouponLoadListener loadListener;
    private CouponBindListener bindListener;
    /* Each load and cancel moves it on, so an answer of an earlier load is dropped. */
    private int loadSeq;

    public CouponLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnCouponLoadListener(CouponLoadListener listener) {
        this.loadListener = listener;
    }

    public void setOnCouponBindListener(CouponBindListener listener) {
        this.bindListener = listener;
    }

    public void loadCoupons(String couponStatus, final String voucherStatus) {
        final int seq = ++loadSeq;
        couponRepo.setApiRepoCallback(new ResultCallback<CouponModel>() {
            @Override
            public void onSucceed(CouponModel data) {
                List<CouponInfo> coupons = data == null || data.couponList == null
                        ? new ArrayList<CouponInfo>() : data.couponList;
                loadVouchers(seq, coupons, voucherStatus);
            }

            @Override
            public void onFailed(Throwable throwable) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seq == loadSeq && loadListener != null) {
                            loadListener.onLoadFailed();
                        }
                    }
                });
            }
        });
        couponRepo.queryCoupons(couponStatus);
    }

    private void loadVouchers(final int seq, final List<CouponInfo> coupons, String voucherStatus) {
        voucherRepo.setApiRepoCallback(new ResultCallback<CouponModel>() {
            @Override
            public void onSucceed(CouponModel data) {
                List<CouponJPInfo> vouchers = new ArrayList<>();
                if (data != null && data.freeVouchers != null) {
                    vouchers.addAll(data.freeVouchers);
                }
                if (data != null && data.upgradeVouchers != null) {
                    vouchers.addAll(data.upgradeVouchers);
                }
                deliver(seq, coupons, vouchers);
            }

            @Override
            public void onFailed(Throwable throwable) {
                deliver(seq, coupons, new ArrayList<CouponJPInfo>());
            }
        });
        voucherRepo.queryCoupons(voucherStatus);
    }

    private void deliver(final int seq, List<CouponInfo> coupons, List<CouponJPInfo> vouchers) {
        final List<BeanEntity> rows = new ArrayList<>();
        if (!coupons.isEmpty()) {
            rows.add(new CouponRangeTitleBean(context.getString(R.string.coupons_range_coupon), coupons.size()));
            for (CouponInfo coupon : coupons) {
                rows.add(CouponItemBean.ofCoupon(coupon));
            }
        }
        if (!vouchers.isEmpty()) {
            rows.add(new CouponRangeTitleBean(context.getString(R.string.coupons_range_voucher), vouchers.size()));
            for (CouponJPInfo voucher : vouchers) {
                rows.add(CouponItemBean.ofVoucher(voucher));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (seq == loadSeq && loadListener != null) {
                    loadListener.onLoadSuccess(rows);
                }
            }
        });
    }

    /**
     * Binds the coupon of this number and password to the signed-in user. The listener is read when
     * each callback runs, so it goes to the one set last.
     */
    public void bindCoupon(String couponNo, String couponPwd) {
        bindRepo.setApiRepoCallback(new RepoCallback<CouponModel>() {
            @Override
            public void onStarted() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bindListener != null) {
                            bindListener.onBindStart();
                        }
                    }
                });
            }

            @Override
            public void onSucceed(CouponModel data) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bindListener != null) {
                            bindListener.onBindSuccess();
                        }
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
                final ApiThrowable error = throwable instanceof ApiThrowable
                        ? (ApiThrowable) throwable : new ApiThrowable(throwable);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bindListener != null) {
                            bindListener.onBindFailure(error);
                        }
                    }
                });
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onCompleted() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bindListener != null) {
                            bindListener.onBindFinish();
                        }
                    }
                });
            }
        });
        bindRepo.bindCoupon(couponNo, couponPwd);
    }

    /** Stops the requests under way; answers of a load started before are dropped. */
    public void cancel() {
        loadSeq++;
        couponRepo.cancel();
        voucherRepo.cancel();
        bindRepo.cancel();
    }

    private abstract static class ResultCallback<D> implements RepoCallback<D> {
        @Override
        public void onStarted() {
        }

        @Override
        public void onCanceled() {
        }

        @Override
        public void onCompleted() {
        }
    }

    /** The user's coupon list of one status (couponstatus). */
    static final class CouponListHttpRepo extends BaseRxRetrofitHttpRepo<CouponModel> {

        private static final String PATH_URL = "webservice/v1/user/coupon/list";

        void queryCoupons(String couponStatus) {
            cancel(false);
            Observable<ApiResponse<CouponModel>> observable = getHttpRetrofit().create(RetrofitService.class)
                    .queryCoupons(new ApiRequest<>(new CouponListRequest(couponStatus)));
            prepareAndStart(observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
        }

        interface RetrofitService {
            @POST(PATH_URL)
            Observable<ApiResponse<CouponModel>> queryCoupons(@Body ApiRequest<CouponListRequest> request);
        }
    }

    static final class CouponListRequest {
        private final String couponstatus;

        CouponListRequest(String couponstatus) {
            this.couponstatus = couponstatus;
        }
    }
}
