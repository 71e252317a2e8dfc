/*
 * Deprecated non-cached base repo that exposes the app-wide HNA Retrofit. It routes every
 * observable passed to prepare through the common response transformer, which subclasses can
 * replace by overriding commonHandleTransformer.
 */
package com.melrefen.airlines.repo.common;

import androidx.annotation.NonNull;

import com.melrefen.airlines.data.common.CommonHandleResponse;
import com.melrefen.airlines.data.common.RxRetrofitApiRepo;
import com.melrefen.airlines.di.AppInjector;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func1;

@Deprecated
public class BaseRxRetrofitHttpRepo<D> extends RxRetrofitApiRepo<D> {

    public Retrofit getHttpRetrofit() {
        return AppInjector.getHnaRetrofit();
    }

    @Override
    public void prepare(@NonNull final Observable apiResponseObservable) {
        super.prepare(apiResponseObservable.compose(commonHandleTransformer()));
    }

    @NonNull
    public <D> Observable.Transformer<ApiResponse<D>, ApiResponse<D>> commonHandleTransformer() {
        return CommonHandleResponse.transformer();
    }

    public Func1<ApiResponse<D>, Observable<ApiResponse<D>>> handleResponse() {
        return CommonHandleResponse.responseMapper();
    }
}
