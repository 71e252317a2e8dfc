/*
 * Picks the member ad to show on one screen from the "recommend" CMS config. Entries are first
 * narrowed to those whose type equals the screen's Type key. The choice is made again whenever the
 * login status or the config changes, and the first entry that fits the current user is emitted,
 * or null when none fits.
 */
package com.melrefen.airlines.domain.config

import android.content.Context
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.user.UserManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class MemberAdCase @Inject internal constructor(
    @ApplicationContext private val context: Context,
    private val cmsManager: CmsManager,
    private val userManager: UserManager,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
) : ObserveUseCase<MemberAdCase.Params, CmsInfo?>() {

    enum class Type(val key: String) {
        HOME("home"),
        LOGIN_PASSWORD("passwordLogin"),
        LOGIN_QUICK("quickLogin"),
        FLIGHT_LIST("flightList"),
        ;
    }

    data class Params(
        val type: Type,
    )

    override fun createObservable(params: Params): Flow<CmsInfo?> {
        val flow = cmsManager.configFlow("recommend")
            .map { list -> list.filter { it.type == params.type.key } }
        return combine(userManager.loginStatusFlow, flow) { _, it ->
            // 筛选加入条件
            val selected = it.firstOrNull { cmsInfo ->
                val isPublic = cmsInfo.isLogin
                val isBlank = isPublic.isNullOrBlank()
                // A blank isLogin fits both states; "1" fits logged-in users whose user type
                // matches, and "0" fits logged-out ones. Example: entries ["1", ""] give the
                // second one when logged out.
                if (userManager.isLogin()) {
                    (isPublic == "1" || isBlank) && CmsHelper.isUserTypeMatched(cmsInfo, userManager.userType.orEmpty())
                } else {
                    isPublic == "0" || isBlank
                }
            }
            selected
        }
    }

}
