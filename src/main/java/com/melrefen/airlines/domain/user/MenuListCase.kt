/*
 * Turns each emitted list of CMS entries into a UserServiceState of service tabs. Each list is
 * split into seven fixed tabs by matching each entry's type against a key, ignoring case. Entries
 * with neither link nor link2 are dropped, and tabs left empty are removed. The mapping runs on
 * the IO dispatcher from dispatcherProvider.
 */
package com.melrefen.airlines.domain.user

import android.content.Context
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.user.ServiceTabList
import com.melrefen.airlines.ui.user.UserServiceState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import dagger.hilt.android.qualifiers.ApplicationContext
import com.melrefen.airlines.api.ApplicationScope
import javax.inject.Inject

class MenuListCase @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationScope private val scope: CoroutineScope,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {

    /**
     * Tabs keep the order of the listOf calls. An entry whose type matches none of the seven keys
     * lands in no tab, and an empty input list gives a state with no tabs.
     */
    operator fun invoke(menusFlow: Flow<List<CmsInfo>>): Flow<UserServiceState> {
        return menusFlow
            .map { cmsList ->
                // 根据type关键字分组显示
                val tabs = listOf(
                    buildServiceTab(cmsList, "myOrderModule", "我的订单"),
                    buildServiceTab(cmsList, "user", "常用信息"),
                    buildServiceTab(cmsList, "familyAccount", "家庭账户"),
                    buildServiceTab(cmsList, "promotions", "优惠活动"),
                    buildServiceTab(cmsList, "member", "金鹏俱乐部"),
                    buildServiceTab(cmsList, "companyCustomer", "大客户专区"),
                    buildServiceTab(cmsList, "staff", "员工专区")
                ).filter { it.serviceList.isNotEmpty() }
                
                UserServiceState(tabs)
            }
            .flowOn(dispatcherProvider.io())
    }

    /**
     * 检查 CmsInfo 是否有效链接
     */
    fun CmsInfo.hasLink(): Boolean {
        val hasL1 = !link.isNullOrBlank()
        val hasL2 = !link2.isNullOrBlank()
        // A link counts only when it is neither null nor blank, so link "  " with link2 "x" still
        // returns true.
        return hasL1 || hasL2
    }

    /**
     * 根据 type 关键字构建服务 Tab
     */
    private fun buildServiceTab(
        cmsList: List<CmsInfo>,
        typeKey: String,
        title: String
    ): ServiceTabList {
        val filtered = cmsList.filter {
            // For example, an entry of type "USER" with a link goes into the "user" tab. A null
            // type never matches, because equals on the non-null key returns false for null.
            typeKey.equals(it.type, ignoreCase = true) && it.hasLink()
        }
        return ServiceTabList(
            serviceList = filtered,
            tabName = title
        )
    }
}
