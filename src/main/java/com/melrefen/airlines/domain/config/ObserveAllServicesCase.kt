package com.melrefen.airlines.domain.config

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.ui.services.ServicesUiModel
import com.melrefen.airlines.ui.services.view.ServiceMap
import com.melrefen.airlines.ui.services.view.ServiceSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import javax.inject.Inject

// 全部服务卡片判断
fun isAllServicesCard(it: CmsInfo): Boolean =
    (it.type == "more" || it.type == "home") && !it.hallSubType.isNullOrBlank()
            && "F_MORE" != it.valValue

/**
 * Matched by type alone; other fields are not checked.
 */
fun isHallSubType(it: CmsInfo): Boolean = it.type == "hall-subType"

/**
 * 服务大厅：全部服务 动态观察
 *
 * The hall's sections come from the CMS: the "hall-subType" entries (of "newMoreType" and
 * "newMoreList") are the groups in list order, each with its title (hallSubTitle) and banner
 * (img); every all-services card of "newMoreList" goes into each group its hallSubType names
 * (one code or a comma-separated list, matched against the group's subType). The first section
 * is "my services" (subType "0"), filled by the hall itself. Re-emits when the user logs in or
 * out, since the CMS lists are filtered per user.
 */
class ObserveAllServicesCase @Inject constructor(
    private val userManager: UserManager,
    private val cmsManager: CmsManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ObserveUseCase<Unit, ServicesUiModel>() {

    override fun createObservable(params: Unit): Flow<ServicesUiModel> {
        return combine(
            userManager.loginStatusFlow,
            cmsManager.configFlow("newMoreType"),
            cmsManager.configFlow("newMoreList")
        ) { _, types, list ->
            buildServicesUiModel(types + list)
        }.flowOn(dispatcherProvider.computation())
    }
}

/** Groups the hall's CMS entries into its sections; see [ObserveAllServicesCase]. */
fun buildServicesUiModel(entries: List<CmsInfo>): ServicesUiModel {
    val groups = entries.filter { isHallSubType(it) && !it.subType.isNullOrBlank() }
        .distinctBy { it.subType }
    val items = entries.filter { isAllServicesCard(it) }.distinctBy { it.valValue ?: it.id }
    val sets = mutableListOf(ServiceSet(emptyList(), "0"))
    val tabs = mutableListOf<String>()
    val positions = mutableListOf<Int>()
    groups.forEach { group ->
        val code = group.subType!!
        val members = items.filter { item -> CmsHelper.split(item.hallSubType).contains(code) }
        if (members.isNotEmpty()) {
            positions.add(sets.size)
            // The first entry of a section is its header.
            sets.add(ServiceSet(listOf(group) + members, code))
            tabs.add(group.hallSubTitle.orEmpty())
        }
    }
    return ServicesUiModel(
        itemList = items,
        subTypeList = groups,
        tabList = tabs,
        tabPositions = positions,
        serviceMap = ServiceMap(sets),
        moreItem = entries.firstOrNull { it.valValue == "F_MORE" }
    )
}
