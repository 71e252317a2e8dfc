/*
 * Base class for cache-backed Retrofit repositories. It gets Retrofit clients from RetrofitFactory
 * with two interceptors and ten-minute timeouts, and it sends failure handling through
 * RepoAspect's around advice. onFailed wraps the instance, the throwable and a join point in a
 * closure. The advice may then proceed into onFailed_aroundBody0, which reaches the inherited
 * handler through super$onFailed. The join point metadata is built in the static initializer, so
 * it exists before any instance can fail. A per-instance flag records whether login is handled
 * automatically.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.base;

import com.melrefen.airlines.di.AppInjector;
import com.zalnolia.melrefen.aspect.RepoAspect;
import com.zalnolia.melrefen.data_repo.impl.common.api_interceptor.ApiOkhttpInterceptor;
import com.zalnolia.melrefen.data_repo.impl.common.config.ApiConfig;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.remote_http.RetrofitFactory;
import com.zalnolia.hnairlib.data_repo.server_api.RxRetrofitApiCacheRepo;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Retrofit;

@Deprecated
public abstract class BaseRxRetrofitCacheHttpRepo<D> extends RxRetrofitApiCacheRepo<D> {

    /**
     * Static description of the onFailed execution join point. It is null until ajc$preClinit
     * runs, and after that every onFailed call reuses it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        // Runs when the class is initialised, so ajc$tjp_0 is set before any instance can call
        // onFailed.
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
    /**
     * Defaults to true. Only the constructors that take a boolean can set it to false.
     */
    private boolean mIsAutoHandleLogin = true;

    public BaseRxRetrofitCacheHttpRepo() {
        this(BASE_URL, BASE_PATH, true);
    }

    public BaseRxRetrofitCacheHttpRepo(String url) {
        this(url, BASE_PATH, true);
    }

    public BaseRxRetrofitCacheHttpRepo(String url, String basePathUrl) {
        this(url, basePathUrl, true);
    }

    public BaseRxRetrofitCacheHttpRepo(String url, boolean isAutoHandleLogin) {
        this(url, BASE_PATH, isAutoHandleLogin);
    }

    /**
     * Every other constructor delegates here and fills in missing arguments with ApiConfig's
     * BASE_URL, BASE_PATH and true.
     */
    public BaseRxRetrofitCacheHttpRepo(String url, String basePathUrl, boolean isAutoHandleLogin) {
        super(url, basePathUrl);
        mIsAutoHandleLogin = isAutoHandleLogin;
    }

    public boolean isAutoHandleLogin() {
        return mIsAutoHandleLogin;
    }

    @Override
    public boolean onFailed(Throwable e) {
        try {
            // Does not handle the failure directly. It gives the advice a closure over this, e and
            // a join point, and unboxes the advice's Object result into the returned boolean. The
            // inherited handler runs only if the advice proceeds through the closure.
            return Conversions.booleanValue(RepoAspect.aspectOf().aroundFailed(new BaseRxRetrofitCacheHttpRepo$AjcClosure1(
                    new Object[]{this, e, Factory.makeJP(ajc$tjp_0, this, this,
                            e)}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable t) {
            // The advice call can throw any Throwable. sneakyThrow lets it escape without onFailed
            // declaring checked exceptions.
            throw sneakyThrow(t);
        }
    }

    /**
     * Interceptors are passed in list order: the API filter interceptor comes before the
     * ApiOkhttpInterceptor, which gets the base path and SALT.
     */
    public Retrofit getHttpRetrofit() {
        return RetrofitFactory.getHttpRetrofit(getBaseUrl(),
                Arrays.asList(AppInjector.getApiFilterInterceptor(),
                        new ApiOkhttpInterceptor(AppContext.get(), getBasePathUrl(), SALT)),
                DEFAULT_HTTP_CONNECT_TIME_OUT,
                DEFAULT_HTTP_READ_TIME_OUT);
    }

    static final boolean onFailed_aroundBody0(
            BaseRxRetrofitCacheHttpRepo baseRxRetrofitCacheHttpRepo, Throwable th,
            JoinPoint joinPoint) {
        // Reached only from the closure's run method. The inherited handler's boolean becomes the
        // join point's result.
        return baseRxRetrofitCacheHttpRepo.super$onFailed(th);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BaseRxRetrofitCacheHttpRepo.java",
                BaseRxRetrofitCacheHttpRepo.class);
        // Describes onFailed as a public method-execution join point that takes one Throwable
        // named e and returns boolean.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.
                makeMethodSig("1", "onFailed",
                        "com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitCacheHttpRepo",
                        "java.lang.Throwable", "e", "", "boolean"), 64);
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
