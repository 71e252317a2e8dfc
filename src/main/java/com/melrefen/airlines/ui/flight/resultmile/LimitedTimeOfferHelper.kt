/*
 * Loads a limited-time offer policy through a caller-supplied PolicyQuery and shows it in a popup
 * tied to an anchor view. showPolicyDetail collects the query flow in the lifecycle owner's scope
 * and reports progress through the callbacks. It calls onLoading for the loading state and
 * onLoaded for both content and timeout. Content then opens the popup and timeout passes its text
 * to onToast. Collection belongs to lifecycleScope, so it stops when that scope is cancelled.
 */
package com.melrefen.airlines.ui.flight.resultmile

import android.view.Gravity
import android.view.View
import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.melrefen.airlines.domain.flight.QueryLimitedTimeOfferPolicyCase
import com.zalnolia.melrefen.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * 限时机票政策帮助类
 * 负责加载并显示政策详情
 */
object LimitedTimeOfferHelper {


    /**
     * 限时机票政策查询接口
     */
    interface PolicyQuery {
        /**
         * 查询政策
         *
         * @param promotionCodes 政策编码
         * @return 政策结果
         */
        fun queryPolicy(promotionCodes: String): Flow<QueryLimitedTimeOfferPolicyCase.PolicyResult>
    }

    /**
     * 展示政策详情
     *
     * @param lifecycleOwner 组件引用
     * @param anchor 决定气泡展示位置的控件
     */
    @JvmStatic
    fun showPolicyDetail(
        lifecycleOwner: LifecycleOwner,
        anchor: View,
        queryPolicy: PolicyQuery,
        promotionCodes: String,
        onLoading: Runnable,
        onLoaded: Runnable,
        onToast: Consumer<String>,
    ) {
        // 使用流读取政策内容
        lifecycleOwner.lifecycleScope.launch {
            // Emissions are handled in order. onLoaded runs for both Content and Timeout, so the
            // caller can hide its loading indicator either way. A flow that emits Content more
            // than once opens one popup per emission.
            queryPolicy.queryPolicy(promotionCodes)
                .collect {
                    when (it) {
                        // 加载中
                        is QueryLimitedTimeOfferPolicyCase.PolicyResult.Loading -> {
                            onLoading.run()
                        }

                        // 政策加载完成
                        is QueryLimitedTimeOfferPolicyCase.PolicyResult.Content -> {
                            onLoaded.run()
                            showPopup(
                                anchor,
                                it.content,
                            )
                        }

                        // 加载超时
                        is QueryLimitedTimeOfferPolicyCase.PolicyResult.Timeout -> {
                            onLoaded.run()
                            // 提示加载超时
                            onToast.accept(it.timeoutToast)
                        }
                    }
                }
        }
    }

    /**
     * 展示政策内容
     *
     * @param anchorView 控件
     * @param policy 政策内容
     */
    private fun showPopup(anchorView: View, policy: String) {
        // A new popup is built on every call from the anchor's context and titled from a string
        // resource. It is shown against the anchor with bottom and horizontal-centre gravity and
        // zero offsets.
        val popup = PolicyDetailPopup(anchorView.context)
        popup.setTitle(anchorView.context.getString(R.string.limited_time_offer_title))
        popup.setContent(policy)
        popup.showAtLocation(anchorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }
}
