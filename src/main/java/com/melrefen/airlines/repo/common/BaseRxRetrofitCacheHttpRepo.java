package com.melrefen.airlines.repo.common;

import androidx.annotation.NonNull;

import com.melrefen.airlines.data.common.ApiCacheAccessor;
import com.melrefen.airlines.data.common.CommonHandleResponse;
import com.melrefen.airlines.data.common.RxRetrofitApiCacheRepo;
import com.melrefen.airlines.di.AppInjector;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.Retrofit;

import rx.Observable;

@Deprecated
public abstract class BaseRxRetrofitCacheHttpRepo<D> extends RxRetrofitApiCacheRepo<D> {
    @Override
    public abstract ApiResponse getResponseCache();

    @Override
    public abstract void putCache(final ApiResponse apiResponse);

    public Retrofit getHttpRetrofit() {
        return AppInjector.getHnaRetrofit();
    }

    @Override
    public void prepare(@NonNull final Observable<ApiResponse<D>> apiResponseObservable) {
        // Every response stream goes through the shared CommonHandleResponse transformer before
        // the parent sees it. Subclasses get this handling without adding it themselves.
        super.prepare(apiResponseObservable.compose(CommonHandleResponse.transformer()));
    }


    public Object getCache() {
        Object data = null;

        data = ApiCacheAccessor.getCache(this);
        return data;
    }


    /**
     * A call with an ApiResponse argument resolves to the abstract putCache overload, not to this
     * one. Only other static types land here.
     */
    public void putCache(final Object data) {
        ApiCacheAccessor.putCache(this, data);
    }

}
