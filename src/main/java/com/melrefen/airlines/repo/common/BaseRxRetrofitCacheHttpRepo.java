/*
 * Base for deprecated cached HTTP repos. Subclasses supply the cache read and write, the shared
 * HNA Retrofit comes from AppInjector, and prepare runs the common response handling before the
 * parent class sees the stream.
 */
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
    public abstract ApiResponse<D> getCache();

    @Override
    public abstract void putCache(final ApiResponse<D> apiResponse);

    public Retrofit getHttpRetrofit() {
        return AppInjector.getHnaRetrofit();
    }

    @Override
    public void prepare(@NonNull final Observable apiResponseObservable) {
        // The raw Observable is composed with the common transformer, so the superclass receives
        // responses that are already handled.
        super.prepare(apiResponseObservable.compose(CommonHandleResponse.transformer()));
    }

}
