/*
 * Creates a lite user in two ways. requestCreate returns the API observable after
 * ResultTransformers.DEFAULT for the caller to subscribe to. requestCreateInLoginFragment runs the
 * same call through the cache-aware base repo on io threads. The service comes from the
 * constructor, but putCache reaches the user manager through AppInjector.
 */
package com.melrefen.airlines.repo.user

import com.melrefen.airlines.api.model.auth.CreateLiteUserRequest

import com.melrefen.airlines.data.common.ResultTransformers
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.BaseRxRetrofitCacheHttpRepo
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.response.UserLoginInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable
import rx.schedulers.Schedulers

class CreateLiteUserRepo(
	private val hnaApiService: HnaApiService
) : BaseRxRetrofitCacheHttpRepo<UserLoginInfo>() {

	override fun putCache(response: ApiResponse<UserLoginInfo>) {
		AppInjector.getUserManager().saveLoginInfo(response)
	}

	/**
	 * Returns null, so there is never a cached value to read back; the cache only receives writes
	 * through putCache.
	 */
	override fun getCache(): ApiResponse<UserLoginInfo>? = null

	fun requestCreate(request: CreateLiteUserRequest): Observable<ApiResponse<UserLoginInfo>> =
		hnaApiService.createLiteUser(ApiRequestWrap.data(request)).compose(ResultTransformers.DEFAULT)

	/**
	 * 登录页面使用
	 */
	fun requestCreateInLoginFragment(request: CreateLiteUserRequest) {
		cancel(false)
		val observable = hnaApiService
			.createLiteUser(ApiRequestWrap.data(request))
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.io())
		prepareAndStart(observable)
	}
}
