package com.melrefen.airlines.domain.pay

import com.melrefen.airlines.api.model.pay.PayTypeItem
import com.melrefen.airlines.domain.pay.mapper.PayTypeItemMapper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.PayTypeInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetPayTypeConfigCase(
    private val cmsManager: CmsManager,
    private val payTypeItemMapper: PayTypeItemMapper
) {

    operator fun invoke(param: Params): Flow<List<PayTypeItem>> {
        // The whole list is rebuilt on every emission of the "paytypes" config.
        return cmsManager.config("paytypes").map { cms ->
            val input = cms.filter { cmsInfo ->
                cmsInfo.isAvailable(param).also {
                    "GetPayTypeConfigCase filter $it , $param, ${cmsInfo.name}, ${cmsInfo.toString()}"
                }
            }
            val distinctList = mutableListOf<CmsInfo>()

            // Keeps the first entry per name; all null-named entries share one key, so only the
            // first of them survives.
            val set: MutableSet<String?> = HashSet()
            for (cmsInfo in input) {
                if (set.add(cmsInfo.name)) {
                    distinctList.add(cmsInfo)
                }
            }
            val payTypeInfos: List<PayTypeItem> = distinctList.map {
                payTypeItemMapper.map(it)
            }

            val resultList = payTypeInfos.filter {
                it.isPromt != "1"
            }.toMutableList()

            val payTypeInfoList = payTypeInfos.filter {
                it.isPromt == "1"
            }

            // Promoted items move to the front, each group keeping its order: [A, B(promoted), C]
            // becomes [B, A, C].
            resultList.addAll(0, payTypeInfoList)
            // The same list object is stored here, so the fallback promotion below also shows up
            // through this field.
            PayTypeInfo.sPayTypeItems = resultList
            "GetPayTypeConfigCase map ${resultList.size}"

            // Nothing is promoted: promote the first item instead
            if (payTypeInfoList.isNullOrEmpty()) {
                // On an empty list there is nothing to promote and the list is returned empty.
                resultList.firstOrNull().apply {
                    this?.isPromt = "1"
                }
            }
            resultList
        }
    }

    data class Params(
        val isAirEyeOrder: Boolean,
        val orderType: String,
        val owner: String?,
        val isRob: Boolean,
        val hasInsurance: Boolean,
        val isInternational: Boolean,
        val orderChannel: String?,
        val owners: List<*>
    )
}
