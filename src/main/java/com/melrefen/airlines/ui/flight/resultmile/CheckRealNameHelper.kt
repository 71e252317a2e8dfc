/*
 * Decides whether the user may go on or must first see a real-name tip, and reports the outcome to
 * a listener. checkRealName shows loading and reads a CMS switch on the IO scheduler. If the
 * switch is off, it reports verified at once. If it is on, it loads the cached user profile, then
 * either reports verified or shows a tip dialog and calls onShowTip. Each result branch hides
 * loading before calling the listener. A failed switch read counts as verified, but a failed
 * profile load reports onRealNameError.
 */
package com.melrefen.airlines.ui.flight.resultmile

import android.app.Activity
import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.data.model.user.UserInfoScope
import com.melrefen.airlines.repo.common.ApiUtil
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.ui.user.RealNameTip
import com.melrefen.airlines.ui.user.buildDialog
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import wendu.dsbridge.R

/**
 * @Desc 实名制检查Helper
 */
class CheckRealNameHelper(
    private val userManager: UserManager,
    private val cmsManager: CmsManager
) {

    companion object

    /***
     * 实名制检查监听器
     */
    interface RealNameCheckListener {
        fun onRealNameVerified()
        fun onRealNameError(throwable: Throwable)
        fun onShowTip()
    }
    
    /**
     * 执行实名制检查
     * @param activity Activity上下文
     * @param listener 检查结果监听器
     * @param showLoading 显示加载状态回调
     * @param hideLoading 隐藏加载状态回调
     */
    fun checkRealName(
        activity: Activity,
        listener: RealNameCheckListener,
        showLoading: () -> Unit,
        hideLoading: () -> Unit,
        source: Source?
    ) {
        showLoading()
        createPreCheckObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { isPreCheckEnabled ->
                    if (!isPreCheckEnabled) {
                        hideLoading()
                        listener.onRealNameVerified()
                    } else {
                        // This branch leaves loading visible; checkRealNameStatus hides it once
                        // the user query finishes.
                        checkRealNameStatus(activity, listener, hideLoading, source)
                    }
                },
                { throwable -> onRealNameCheckError(hideLoading, listener, throwable) }
            )
    }

    /**
     * 创建预检查开关Observable
     */
    private fun createPreCheckObservable(): Observable<Boolean> {
        // defer holds back the blocking config read until subscription, and subscribeOn moves it
        // to an IO thread. Without defer, the read would run on the caller's thread while the
        // Observable is being built.
        return Observable
            .defer { queryPreCheckSwitch() }
            .subscribeOn(Schedulers.io())
    }
    
    /**
     * 查询预检查开关配置
     */
    private fun queryPreCheckSwitch(): Observable<Boolean> {
        return try {
            // runBlocking parks the IO thread until the tips2 config flow emits its first list.
            // For example, an entry with valValue preCheckSwitch and detail 1 gives true. A detail
            // of 0, or no such entry, gives false, which skips the user check.
            val configEntity = runBlocking {
                val configs = cmsManager.configFlow("tips2").first()
                val preCheckValue = configs.firstOrNull { it.valValue == "preCheckSwitch" }
                val isEnabled = preCheckValue?.detail == "1"
                "实名预检查开关配置: valValue=${preCheckValue?.valValue}, detail=${preCheckValue?.detail}, isEnabled=$isEnabled"
                isEnabled
            }
            Observable.just(configEntity)
        } catch (e: Exception) {
            ApiUtil.getThrowableMsg(e)
            // Any exception becomes false, so a broken config read lets the user proceed as
            // verified.
            Observable.just(false)
        }
    }
    
    /**
     * 检查实名制状态
     */
    private fun checkRealNameStatus(
        activity: Activity,
        listener: RealNameCheckListener,
        hideLoading: () -> Unit,
        source: Source?
    ) {
        // With forceRefresh false and useCache true, a cached profile can answer without a
        // refresh, and the query is limited to profile data.
        userManager.queryUserInfo(
            forceRefresh = false,
            source = source,
            useCache = true,
            userInfoScope = UserInfoScope.PROFILE_ONLY
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { user ->
                    hideLoading()
                    checkUserRealName(activity, user, listener)
                },
                { throwable -> onRealNameStatusError(hideLoading, listener, throwable) }
            )
    }
    
    /**
     * 检查用户实名认证状态
     */
    private fun checkUserRealName(
        activity: Activity,
        user: User,
        listener: RealNameCheckListener
    ) {
        if (user.isRealName()) {
            listener.onRealNameVerified()
        } else {
            // The dialog is shown before the listener is told, so onShowTip only reports that a
            // tip is already on screen.
            showRealNameTip(activity, user)
            listener.onShowTip()
        }
    }
    
    /**
     * 显示实名制提示对话框
     */
    private fun showRealNameTip(activity: Activity, user: User) {
        val tipMessage = activity.getString(R.string.ticket_book__book_rule_realname_tip_mile)
        buildDialog(activity, RealNameTip(tipMessage, user)).show()
    }
    
    /**
     * 错误处理：实名预检查失败
     */
    private fun onRealNameCheckError(
        hideLoading: () -> Unit,
        listener: RealNameCheckListener,
        throwable: Throwable
    ) {
        hideLoading()
        ApiUtil.getThrowableMsg(throwable)
        // 调用失败时，不影响主流程，继续执行原有逻辑
        listener.onRealNameVerified()
    }
    
    /**
     * 错误处理：实名认证状态查询失败
     */
    private fun onRealNameStatusError(
        hideLoading: () -> Unit,
        listener: RealNameCheckListener,
        throwable: Throwable
    ) {
        hideLoading()
        ApiUtil.getThrowableMsg(throwable)
        // Unlike a failed pre-check, a failed profile query is not treated as verified; the caller
        // handles it in onRealNameError.
        listener.onRealNameError(throwable)
    }
}
