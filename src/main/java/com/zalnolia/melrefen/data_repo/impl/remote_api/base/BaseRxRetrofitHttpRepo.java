/*
 * Base class for non-cached Retrofit repositories. It routes every stream passed to prepare
 * through CommonHandleResponse's shared transformer and sends failure handling through
 * RepoAspect's around advice. prepare composes the transformer onto the observable before the
 * superclass receives it. onFailed wraps itself, the error and a join point in a closure, and the
 * advice may proceed to the inherited handler through onFailed_aroundBody0 and super$onFailed.
 * Retrofit clients use ten-minute default timeouts unless the caller supplies its own.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.base;

import com.melrefen.airlines.data.common.CommonHandleResponse;
import com.melrefen.airlines.di.AppInjector;
import com.zalnolia.melrefen.aspect.RepoAspect;
import com.zalnolia.melrefen.data_repo.impl.common.api_interceptor.ApiOkhttpInterceptor;
import com.zalnolia.melrefen.data_repo.impl.common.config.ApiConfig;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.remote_http.RetrofitFactory;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.RxRetrofitApiRepo;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func1;

@Deprecated
public class BaseRxRetrofitHttpRepo<D> extends RxRetrofitApiRepo<D> {

    /**
     * Static onFailed join point description. It is null until ajc$preClinit runs in the static
     * initializer, and every onFailed call reuses it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static final String BASE_URL = ApiConfig.BASE_URL;
    private static final String BASE_PATH = ApiConfig.BASE_PATH;

    private static final String SALT = ApiConfig.SALT;

    /**
     * Http连接超时时间
     */
    private static final long DEFAULT_HTTP_CONNECT_TIME_OUT = TimeUnit.MINUTES.toMillis(10L);
    /**
     * Http读取超时时间
     */
    private static final long DEFAULT_HTTP_READ_TIME_OUT = TimeUnit.MINUTES.toMillis(10L);

    public BaseRxRetrofitHttpRepo() {
        this(BASE_URL, BASE_PATH);
    }

    public BaseRxRetrofitHttpRepo(String url) {
        this(url, BASE_PATH);
    }

    /**
     * The other constructors delegate here, filling in ApiConfig's BASE_URL or BASE_PATH when an
     * argument is missing.
     */
    public BaseRxRetrofitHttpRepo(String url, String basePathUrl) {
        super(url, basePathUrl);
    }

    @Override
    protected void prepare(Observable<ApiResponse<D>> observable) {
        // Composing the transformer here gives every subclass the common response handling without
        // extra code. An override that skips super.prepare would lose both that handling and the
        // start of the request.
        super.prepare(observable.compose(commonHandleTransformer()));
    }

    @Override
    public boolean onFailed(Throwable e) {
        try {
            // Hands the advice a closure over this, e and a join point, then unboxes its Object
            // result to boolean. The inherited handler runs only if the advice proceeds.
            return Conversions.booleanValue(RepoAspect.aspectOf().aroundFailed(new BaseRxRetrofitHttpRepo$AjcClosure1(new Object[]{this, e
                    , Factory.makeJP(ajc$tjp_0, this, this, e)}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable t) {
            // Lets any Throwable from the advice escape unchanged, even though onFailed declares
            // no checked exceptions.
            throw sneakyThrow(t);
        }
    }

    /**
     * The raw cast lets CommonHandleResponse's mapper be returned with this repo's element type D.
     */
    protected Func1<ApiResponse<D>, Observable<ApiResponse<D>>> handleResponse() {
        return (Func1) CommonHandleResponse.responseMapper();
    }

    /**
     * The method declares its own type parameter D, which shadows the class's D. Because of this,
     * the raw cast fits whatever element type the caller's stream uses.
     */
    protected <D> Observable.Transformer<ApiResponse<D>, ApiResponse<D>> commonHandleTransformer() {
        return (Observable.Transformer) CommonHandleResponse.transformer();
    }

    /**
     * Interceptors are passed in list order: the API filter interceptor first, then the
     * ApiOkhttpInterceptor built with the base path and SALT.
     */
    public Retrofit getHttpRetrofit() {
        return RetrofitFactory.getHttpRetrofit(getBaseUrl(),
                Arrays.asList(AppInjector.getApiFilterInterceptor(),
                        new ApiOkhttpInterceptor(AppContext.get(), getBasePathUrl(), SALT)),
                DEFAULT_HTTP_CONNECT_TIME_OUT, DEFAULT_HTTP_READ_TIME_OUT);
    }

    /**
     * Uses the same interceptor list as the no-argument version, but with timeouts chosen by the
     * caller. The defaults passed elsewhere are in milliseconds.
     */
    public Retrofit getHttpRetrofit(long conTimeOut, long readTimeOut) {
        return RetrofitFactory.getHttpRetrofit(getBaseUrl(),
                Arrays.asList(AppInjector.getApiFilterInterceptor(),
                        new ApiOkhttpInterceptor(AppContext.get(), getBasePathUrl(), SALT)),
                conTimeOut, readTimeOut);
    }

    static final boolean onFailed_aroundBody0(
            BaseRxRetrofitHttpRepo baseRxRetrofitHttpRepo, Throwable th, JoinPoint joinPoint) {
        // Reached only from the closure's run method. Calls the inherited onFailed, and its
        // boolean becomes the join point's result.
        return baseRxRetrofitHttpRepo.super$onFailed(th);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BaseRxRetrofitHttpRepo.java", BaseRxRetrofitHttpRepo.class);
        // Describes onFailed as a public method-execution join point that takes one Throwable
        // named e and returns boolean.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.
                makeMethodSig("1", "onFailed",
                        "com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo",
                        "java.lang.Throwable", "e", "", "boolean"), 58);
    }

    // Rethrows any throwable from the aspect without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * This private bridge exists because the static body method cannot call super.onFailed
     * directly.
     */
    private boolean super$onFailed(Throwable th) {
        return super.onFailed(th);
    }
}
