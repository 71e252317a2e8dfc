/*
 * Creates a lite member account through createLiteUser in two ways: by returning an Observable
 * with the shared schedulers, or by starting the request through the cache-backed base repo. The
 * putCache hook stores the resulting login info in the user manager, while getCache never supplies
 * a stored value.
 */
package com.melrefen.airlines.repo.remote

import com.zalnolia.hnairlib.rx.RxUtils
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.BaseRxRetrofitCacheHttpRepo
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.response.UserLoginInfo
import com.zalnolia.melrefen.business.user_center.login.model.LoginParams
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable
import rx.schedulers.Schedulers

/**
 * Description:创建轻量会员仓库
 */
class CreateLiteUserRepo(private val hnaApiService: HnaApiService) : BaseRxRetrofitCacheHttpRepo<UserLoginInfo>() {

    /**
     * The caller subscribes. The Observable is not started here.
     */
    fun requestCreate(params: LoginParams): Observable<ApiResponse<UserLoginInfo>> =
        hnaApiService.createLiteUser(ApiRequestWrap.data(params)).compose(RxUtils.applySchedulers())

    fun requestCreateInLoginFragment(params: LoginParams) {
        cancel(false)
        // Both subscription and observation run on the io scheduler, so results are not delivered
        // on the main thread.
        prepareAndStart(hnaApiService.createLiteUser(ApiRequestWrap.data(params)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()))
    }

    override fun getCache(): ApiResponse<UserLoginInfo>? = null

    override fun putCache(cache: ApiResponse<UserLoginInfo>?) {
        // cache must be non-null here because of the !! unwrap.
        AppComponent.userManager().saveLoginInfo(cache!!)
    }
}
