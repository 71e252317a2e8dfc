/*
 * Fetches insurance offers and insurance prices through a repository, then hands each result or
 * error to one listener on the Android main thread. The constructor gets the repository from the
 * Hilt singleton component through the nested entry point, so callers can build the presenter from
 * a plain Context without injecting it. Callers set a listener and then call queryInsurance or
 * queryInsurancePrice. Each call subscribes once and passes on either the response data or the
 * throwable. The public path constants name image files under the app storage root for other code
 * to use.
 */
package com.melrefen.airlines.domain.insurance;

import android.content.Context;
import android.util.Log;

import com.melrefen.airlines.api.model.insurance.InsurancePriceRequest;
import com.melrefen.airlines.api.model.insurance.InsuranceRequest;
import com.melrefen.airlines.api.model.insurance.InsurancesInfo;
import com.melrefen.airlines.api.model.insurance.InsurancesPriceInfo;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.repo.insurance.InsuranceRepo;
import com.zalnolia.hnairlib.config.AppConfig;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;

public class InsurancePresenter {

    private InsuranceRepo repo;
    /**
     * Read when each result arrives, not when the query starts. A listener set or cleared after a
     * query still decides who receives that result, and while it is null the result is dropped.
     */
    private InsuranceListener listener;

    /**
     * Each path is built once, when the class loads, from the storage root that AppConfig returns
     * at that moment. On Android, File.separator is "/", so a root R gives
     * R/insurances/insurance_tip.png.
     */
    public static final String insuranceTipPath =
            AppConfig.getRootStorageDir() + File.separator + "insurances" + File.separator + "insurance_tip.png";

    public static final String insuranceTipV2Path =
            AppConfig.getRootStorageDir() + File.separator + "insurances" + File.separator + "insurance_tip_v2.png";

    public static final String insuranceInterTipPath =
            AppConfig.getRootStorageDir() + File.separator + "insurances" + File.separator + "insurance_inter_tip.png";

    public static final String insuranceInterTipV2Path =
            AppConfig.getRootStorageDir() + File.separator + "insurances" + File.separator + "insurance_inter_tip_v2.png";
    public static final String insurancePointInterTipV2Path =
            AppConfig.getRootStorageDir() + File.separator + "insurances" + File.separator + "insurance_point_inter_tip_v2.png";

    private static final String simpleName = InsurancePresenter.class.getSimpleName();

    /**
     * Lets code that Hilt does not inject ask the singleton component for the InsuranceRepo
     * binding.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface InsuranceRepoModule {
        InsuranceRepo provideInsuranceRepo();
    }

    public InsurancePresenter(Context context) {
        Context applicationContext = context.getApplicationContext();
        // fromApplication receives the application context whatever Context the caller passes, and
        // the presenter keeps only the repository, never the context.
        repo = EntryPointAccessors.fromApplication(applicationContext, InsuranceRepoModule.class).provideInsuranceRepo();
    }

    public interface InsuranceListener {
        void onInsurancesLoaded(InsurancesInfo insurancesInfo);

        void onInsuranceError(Throwable e);

        void onPriceLoaded(InsurancesPriceInfo priceInfo);

        void onPriceError(Throwable e);
    }

    public void setListener(InsuranceListener listener) {
        this.listener = listener;
    }

    public void queryInsurancePrice(InsurancePriceRequest request) {
        // observeOn moves delivery to the main thread, so listener callbacks may touch views; this
        // method does not choose the thread the repository call itself runs on.
        repo.queryInsurancePrice(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<ApiResponse<InsurancesPriceInfo>>() {
                    @Override
                    public boolean onHandledError(Throwable e) {
                        Log.e(simpleName, "===>>>>error, e = " + e);
                        if (listener != null) {
                            listener.onPriceError(e);
                        }
                        // Returns true for every error, after the listener, if there is one, has
                        // been told.
                        return true;
                    }

                    @Override
                    public void onHandledNext(ApiResponse<InsurancesPriceInfo> response) {
                        InsurancesPriceInfo priceInfo = response.getData();
                        if (listener != null) {
                            listener.onPriceLoaded(priceInfo);
                        }
                    }
                });
    }

    /**
     * Same flow as queryInsurancePrice, but it calls pointInsurances and reports through
     * onInsurancesLoaded or onInsuranceError.
     */
    public void queryInsurance(InsuranceRequest request) {
        repo.pointInsurances(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<ApiResponse<InsurancesInfo>>() {
                    @Override
                    public boolean onHandledError(Throwable e) {
                        Log.e(simpleName, "===>>>>error, e = " + e);
                        if (listener != null) {
                            listener.onInsuranceError(e);
                        }
                        return true;
                    }

                    @Override
                    public void onHandledNext(ApiResponse<InsurancesInfo> response) {
                        InsurancesInfo insurancesInfo = response.getData();
                        Log.e(simpleName, "===>>>>>>>insurancesInfo = " + insurancesInfo);
                        if (listener != null) {
                            listener.onInsurancesLoaded(insurancesInfo);
                        }
                    }
                });
    }
}
